/*
 * Stores a TaskType as its integer id for greenDAO and maps ids back by scanning every enum
 * constant.
 */
package com.bx.note.db.converter;

import com.bx.note.model.TaskType;

import org.greenrobot.greendao.converter.PropertyConverter;

public class TaskTypeConvert implements PropertyConverter<TaskType,Integer> {
    @Override
    public TaskType convertToEntityProperty(Integer databaseValue) {
        if(databaseValue == null)
            return null;
        for(TaskType e : TaskType.values()){
            if(e.id == databaseValue.intValue()){
                return e;
            }
        }
        // Reached only when no constant's id matches the stored value, so an id that no current
        // TaskType uses reads back as FREENOTE. Only a null column yields null.
        return TaskType.FREENOTE;
    }

    @Override
    public Integer convertToDatabaseValue(TaskType entityProperty) {
        if(entityProperty == null){
            return null;
        }
        return entityProperty.id;
    }
}
