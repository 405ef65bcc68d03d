/*
 * Immutable picker item. The picker shows getPickerViewText, and the caller reads getId of the
 * chosen item back.
 */
package com.syrario.distribution.Datas.Model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * One choice of a one-level picker (age group, sex, user type): an id and the text shown.
 */
public class CardBean implements IPickerViewData {

    private int id;
    private String name;

    public CardBean(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
