/*
 * Request body for creating a user, nesting a UsuarioEntidadDTO next to the user code and password
 * from the parent.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.UsuarioEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserDTORequest extends FidelizacionRequestDTO
{
	private static final String TAG_USUARIO_ENTIDAD = "usuarioEntidadDTO";
	private UsuarioEntidadDTO usuarioEntidadDTO;

	/**
	 * @return the usuarioEntidadDTO
	 */
	public UsuarioEntidadDTO getUsuarioEntidadDTO()
	{
		return usuarioEntidadDTO;
	}

	@Override
	public void mappingToJson(JSONObject jsonReqObject) throws JSONException
	{
		// usuarioEntidadDTO must be set first; the codigoUsuario put then rewrites the key the
		// inherited toJson already filled with the same value.
		jsonReqObject.put(TAG_USUARIO_ENTIDAD, usuarioEntidadDTO.toJson());
		jsonReqObject.put("codigoUsuario", this.getCodigoUsuario());
	}

	/**
	 * @param usuarioEntidadDTO
	 *            the usuarioEntidadDTO to set
	 */
	public void setUsuarioEntidadDTO(UsuarioEntidadDTO usuarioEntidadDTO)
	{
		this.usuarioEntidadDTO = usuarioEntidadDTO;
	}

}
