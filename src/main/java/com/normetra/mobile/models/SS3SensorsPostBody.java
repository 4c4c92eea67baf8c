/*
 * Request body listing sensors to modify and sensors to delete; it has setters only and no
 * getters.
 */
package com.normetra.mobile.models;

import java.util.List;

public class SS3SensorsPostBody
{
    private List<SS3Sensor> modify;
    private List<SS3Sensor> delete;

    public void setModify(List<SS3Sensor> modify)
    {
        this.modify = modify;
    }

    public void setDelete(List<SS3Sensor> delete)
    {
        this.delete = delete;
    }
}
