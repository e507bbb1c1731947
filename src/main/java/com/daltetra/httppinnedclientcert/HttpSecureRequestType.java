package com.daltetra.httppinnedclientcert;

/**
 * Enum que define los tipos de peticiones Http.
 *  
 */
public enum HttpSecureRequestType {

  POST("POST"), GET("GET"), OTHER("OTHER");
  
  private final String requestType;
  
  private HttpSecureRequestType(final String type)
  {
    requestType = type;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Enum#toString()
   */
  @Override
  public String toString()
  {
    return requestType;
  }
  
  /**
   * Comprueba si es del tipo especificado.
   * @param other Tipo a comprobar.
   * @return True si es del mismo tipo.
   *         False no es el mismo tipo.
   */
  public boolean equalsType( final String other )
  {
    return (other == null) ? false : requestType.equals(other); 
  } 
  
  /**
   * Obtiene el tipo, sin distinguir mayusculas y minusculas.
   * @param other Tipo a buscar.
   * @return El tipo encontrado o null.
   */
  public static HttpSecureRequestType getRequestType( final String other )
  {
    HttpSecureRequestType result = null;
    
    for(HttpSecureRequestType request : HttpSecureRequestType.values())
      if (request.requestType.equalsIgnoreCase(other))
      {
        result = request;
        break;
      }
    
    return result;
  }
}
