package com.ixvator.zx.contest.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Picker item whose display text is gradeName. A null gradeName therefore gives the picker null
 * text.
 */
public class ContestGradeBean implements IPickerViewData {
    int id;
    String gradeName;

    public ContestGradeBean(int id, String gradeName) {
        this.id = id;
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getId() {
        return id;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getPickerViewText() {
        return gradeName;
    }
}
