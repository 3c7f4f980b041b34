/*
 * Stores a list of EditDataBean in one greenDAO text column as a JSON array and rebuilds the list
 * when the row is read. A null list and a null column each map to null.
 */
package com.bx.note.db.converter;

import com.bx.note.bean.EditDataBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EditDataBeanConvert implements PropertyConverter<List<EditDataBean>,String> {

    @Override
    public List<EditDataBean> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        // The anonymous TypeToken subclass keeps the List<EditDataBean> element type that erasure
        // would drop, so Gson builds EditDataBean objects rather than generic maps.
        return new Gson().fromJson(databaseValue,new TypeToken<List<EditDataBean>>(){
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<EditDataBean> entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
