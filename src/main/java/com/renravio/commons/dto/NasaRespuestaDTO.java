package com.renravio.commons.dto;

/**
 * Plain holder of response fields. It is not Serializable and does not override equals.
 */
public class NasaRespuestaDTO implements DTO{

	private String codigo;

	private String firma;

	private String texto;

	/**
	 * Unlike the other fields, ttl is protected, so subclasses and classes in this package can
	 * read and write it without the accessors.
	 */
	protected Integer ttl;

	private String versionXml;

	/**
	 * @return the codigo
	 */
	public String getCodigo() {
		return codigo;
	}

	/**
	 * @return the firma
	 */
	public String getFirma() {
		return firma;
	}

	/**
	 * @return the texto
	 */
	public String getTexto() {
		return texto;
	}

	/**
	 * @return the ttl
	 */
	public Integer getTtl() {
		return ttl;
	}

	/**
	 * @return the versionXml
	 */
	public String getVersionXml() {
		return versionXml;
	}

	/**
	 * @param codigo the codigo to set
	 */
	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	/**
	 * @param firma the firma to set
	 */
	public void setFirma(final String firma) {
		this.firma = firma;
	}

	/**
	 * @param texto the texto to set
	 */
	public void setTexto(final String texto) {
		this.texto = texto;
	}

	/**
	 * @param ttl the ttl to set
	 */
	public void setTtl(final Integer ttl) {
		this.ttl = ttl;
	}

	/**
	 * @param versionXml the versionXml to set
	 */
	public void setVersionXml(final String versionXml) {
		this.versionXml = versionXml;
	}

}
