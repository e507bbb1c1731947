/*
 * Makes DBStaticDataDTOSerializer work with InitDataDTO as the deserialized type.
 */
package com.daltetra.renravio.data;

import com.renravio.commons.dto.InitDataDTO;

public class DBInitDataDTOSerializer extends DBStaticDataDTOSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return InitDataDTO.class;
    }
}
