/*
 * Login request holding one credentials object, built either from a user and password or through
 * the setter, and serialized as that object nested under a single key.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.Copyable;
import com.renravio.commons.dto.LoginEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginDTORequest extends RequestDTO implements Copyable<LoginDTORequest> {

    private static final String TAG_LOGIN_DTO = "loginEntidadDTO";

    private LoginEntidadDTO loginEntidadDTO;

    /**
     * Leaves the credentials null; copy uses this constructor and then sets a copied credentials
     * object.
     */
    public LoginDTORequest() {
        
    }
    
    /**
     * Wraps the user and password in a new credentials object in a single step.
     */
    public LoginDTORequest(String usuario, String contrasena) {
        
        this.loginEntidadDTO = new LoginEntidadDTO(usuario, contrasena);
        
    }
    
    /**
     * Builds a new request around loginEntidadDTO.copy(), so changing the copy's credentials does
     * not touch this one; if no credentials were set, the call throws a NullPointerException.
     */
    @Override
    public LoginDTORequest copy() {
        
        LoginDTORequest loginDTORequest = new LoginDTORequest();
        loginDTORequest.setLoginEntidadDTO(loginEntidadDTO.copy());
        return loginDTORequest;
        
    }
    
    public LoginEntidadDTO getLoginEntidadDTO() {
        return loginEntidadDTO;
    }

    /**
     * Requires the credentials to be set, since their own toJson is called to build the nested
     * value.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {
        json.put(TAG_LOGIN_DTO, loginEntidadDTO.toJson());
    }

    public void setLoginEntidadDTO(LoginEntidadDTO loginEntidadDTO) {
        this.loginEntidadDTO = loginEntidadDTO;
    }

}
