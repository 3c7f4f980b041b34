/*
 * Keeps a List<RecordAudioBean> in one greenDAO text column as a JSON array and rebuilds the list
 * on read. A null list or null column maps directly to null.
 */
package com.bx.note.db.converter;

import com.bx.note.view.record_audio_view.RecordAudioBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class RecordAudioBeanConvert implements PropertyConverter<List<RecordAudioBean>,String> {

    @Override
    public List<RecordAudioBean> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        // The generic type captured by the anonymous TypeToken lets Gson create RecordAudioBean
        // elements, which a raw List.class target could not do.
        return new Gson().fromJson(databaseValue,new TypeToken<List<RecordAudioBean>>(){
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<RecordAudioBean> entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
