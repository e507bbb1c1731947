/*
 * Makes DBStaticDataDTOSerializer work with ContenidosDTO as the deserialized type.
 */
package com.daltetra.renravio.data;

import com.renravio.commons.dto.ContenidosDTO;

public class DBContenidosDTOSerializer extends DBStaticDataDTOSerializer {
    @Override
    public Class<?> getDeserializedType() {
        return ContenidosDTO.class;
    }
}
