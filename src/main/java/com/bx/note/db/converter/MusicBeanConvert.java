/*
 * Lets greenDAO persist a MusicBean as a JSON string in a single column. Gson writes the bean's
 * fields on save and rebuilds a MusicBean on load, and null stays null both ways.
 */
package com.bx.note.db.converter;

import com.bx.note.bean.MusicBean;
import com.google.gson.Gson;

import org.greenrobot.greendao.converter.PropertyConverter;

public class MusicBeanConvert implements PropertyConverter<MusicBean,String> {

    @Override
    public MusicBean convertToEntityProperty(String databaseValue) {
        if(databaseValue == null)
            return null;
        return new Gson().fromJson(databaseValue,MusicBean.class);
    }

    @Override
    public String convertToDatabaseValue(MusicBean entityProperty) {
        if(entityProperty == null){
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(entityProperty);
    }
}
