package com.bx.note.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a List<String> property as JSON text. Null maps to null in both directions, and an empty
 * list is stored as "[]".
 */
public class StringConvert implements PropertyConverter<List<String>,String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        // The TypeToken keeps the generic element type, so Gson builds a List<String> rather than
        // a raw list.
        return new Gson().fromJson(databaseValue,new TypeToken<List<String>>(){
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
