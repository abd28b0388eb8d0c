package com.ixvator.zx.contest.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * Picker item whose display text is cardNo. A null cardNo therefore gives the picker null text.
 */
public class ContestGradeBean implements IPickerViewData {
    int id;
    String cardNo;

    public ContestGradeBean(int id, String cardNo) {
        this.id = id;
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getId() {
        return id;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getPickerViewText() {
        return cardNo;
    }
}
