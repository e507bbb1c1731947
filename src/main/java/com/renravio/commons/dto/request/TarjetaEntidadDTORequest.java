/*
 * Wraps one card DTO in a loyalty request. It can produce an independent copy of itself through
 * copy(). mappingToJson writes the card only when one is set.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.Copyable;
import com.renravio.commons.dto.TarjetaEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class TarjetaEntidadDTORequest extends FidelizacionRequestDTO implements
		Copyable<TarjetaEntidadDTORequest> {

	private static final String TAG_TARJETA_ENTIDAD = "tarjetaEntidadDTO";

	private TarjetaEntidadDTO tarjetaEntidadDTO;

	/**
	 * Builds a new instance carrying the user code and password from the parent's getters. The
	 * card goes through its own copy() instead of being shared by reference here. A null card
	 * leaves the copy's card null.
	 */
	@Override
	public TarjetaEntidadDTORequest copy() {
		TarjetaEntidadDTORequest copy = new TarjetaEntidadDTORequest();

		copy.setCodigoUsuario(this.getCodigoUsuario());
		copy.setPassword(this.getPassword());
		if (tarjetaEntidadDTO != null) {
			copy.setTarjetaEntidadDTO(tarjetaEntidadDTO.copy());
		}
		return copy;
	}

	public TarjetaEntidadDTO getTarjetaEntidadDTO() {
		return tarjetaEntidadDTO;
	}

	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		if (tarjetaEntidadDTO != null) {
			jo.put(TAG_TARJETA_ENTIDAD, tarjetaEntidadDTO.toJson());
		}
	}

	public void setTarjetaEntidadDTO(TarjetaEntidadDTO tarjetaEntidadDTO) {
		this.tarjetaEntidadDTO = tarjetaEntidadDTO;
	}
}
