/*
 * Holds the booking's contact details as a form object, so generic form code reads, writes and
 * validates them by field name. setValue records the last modified field and reports whether the
 * new value is valid. Only the mobile phone decides whether the whole form is valid. Unknown field
 * names go to SimpleFormObject.
 */
package com.daltetra.renravio.data;

import lib.common.util.StringUtils;

import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;

import java.io.Serializable;

public class ContactInfo extends SimpleFormObject implements Serializable {
    /**
     * Field-name keys used by getValueString, setValue and hasValidData.
     */
    public class Form {
        public static final String EMAIL = "email";
        public static final String MOBILE_PHONE = "mobilePhone";
        public static final String REMARKS = "remarks";
    }

    private String email;
    private String mobilePhone;
    private String remarks;

    @Override
    public FormObject duplicate() {
        ContactInfo copy = new ContactInfo();
        // The copy is filled through getContents, so duplicate and getContents share one list of
        // copied fields.
        copy.getContents(this);
        return copy;
    }

    @Override
    public void getContents(FormObject source) {
        try {
            // A source that is not a ContactInfo is ignored and leaves this object unchanged.
            ContactInfo that = (ContactInfo)source;
            this.email = that.email;
            this.mobilePhone = that.mobilePhone;
            this.remarks = that.remarks;
        } catch (ClassCastException ignored) {}
    }

    public String getEmail() {
        return email;
    }

    @Override
    public String getFormTitle() {
        // Contact details have no title; setFormTitle likewise ignores its argument.
        return null;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public String getValueString(String fieldName) {
        if(StringUtils.isEmpty(fieldName))
            return null;

        switch(fieldName) {
            case Form.EMAIL:
                return email;
            case Form.MOBILE_PHONE:
                return mobilePhone;
            case Form.REMARKS:
                return remarks;
            default:
                return super.getValueString(fieldName);
        }
    }

    @Override
    public boolean hasValidData() {
        // Only the mobile phone is checked here; a bad or empty email still counts as valid data.
        return hasValidData(Form.MOBILE_PHONE);
    }

    @Override
    public boolean hasValidData(String fieldName) {
        if(StringUtils.isEmpty(fieldName))
            return false;

        if(fieldName.equals(Form.EMAIL)) {
            //region EMail
            return !StringUtils.isEmpty(email) && email.matches("[A-Z0-9a-z\\._%+-]+@([A-Za-z0-9-]+\\.)+[A-Za-z]{2,4}");
            //endregion
        } else if(fieldName.equals(Form.MOBILE_PHONE)) {
            //region Mobile Phone
            return !StringUtils.isEmpty(mobilePhone) && mobilePhone.matches("^\\+?[0-9]+");
            //endregion
        } else {
            return super.hasValidData(fieldName);
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setFormTitle(String title) {

    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    @Override
    public boolean setValue(String fieldName, String value) {
        if(StringUtils.isEmpty(fieldName))
            return false;

        // Values are stored even when invalid. Email and mobile return their validity after
        // storing, and remarks always return true.
        switch(fieldName) {
            case Form.EMAIL:
                setLastModifiedField(fieldName);

                email = value;
                break;
            case Form.MOBILE_PHONE:
                setLastModifiedField(fieldName);

                mobilePhone = value;
                break;
            case Form.REMARKS:
                setLastModifiedField(fieldName);

                this.remarks = value;
                return true;
            default:
                return super.setValue(fieldName, value);
        }

        return hasValidData(fieldName);
    }
}
