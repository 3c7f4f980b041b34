/*
 * Serializes a List<EditData> to a JSON string for a greenDAO column and parses it back on load.
 * Null on either side maps straight to null without touching Gson.
 */
package com.bx.note.db.converter;

import com.bx.note.bean.EditData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EditDataConvert implements PropertyConverter<List<EditData>,String> {

    @Override
    public List<EditData> convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        // Without the captured TypeToken type, Gson could not tell that the array elements are
        // EditData and would fill the list with maps instead.
        return new Gson().fromJson(databaseValue,new TypeToken<List<EditData>>(){
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<EditData> entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
