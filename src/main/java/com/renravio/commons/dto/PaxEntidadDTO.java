/*
 * Holds one traveller's details (names, document codes, birth date, sex, counts of babies and
 * pets) plus nested fare, discount, document-type, passenger-type and justification DTOs, and
 * writes them into a JSON object. Fields are filled through the setters or the two constructors.
 * mappingToJson then copies every non-null one into the caller's JSONObject, embedding nested DTOs
 * through their own toJson(). Nothing is validated or derived here: a value goes out exactly as
 * set, and a null one produces no key at all.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaxEntidadDTO extends DTOJsonPrintable implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances fail to
	 * deserialize with an InvalidClassException. Serializing succeeds only if every non-null
	 * nested DTO is itself Serializable.
	 */
	private static final long serialVersionUID = 8256901833788656472L;
	/**
	 * JSON keys; each string equals the name of the field it carries, so renaming a key changes
	 * the output format without touching the Java property names.
	 */
	private static final String TAG_APELLIDO_1 = "apellido1";
	private static final String TAG_APELLIDO_2 = "apellido2";
	private static final String TAG_BONIFICACION_ENTIDAD = "bonificacionEntidad";
	private static final String TAG_CODIGO_DOCUMENTO = "codigoDocumento";
	private static final String TAG_CODIGO_DOC_FAMI_NUMEROSA = "codigoDocumentoFamiliaNumerosa";
	private static final String TAG_CODIGO_MUNICIPIO = "codigoMunicipio";
	private static final String TAG_CODIGO_PAIS = "codigoPais";
	private static final String TAG_FECHA_NACIMIENTO = "fechaNacimiento";
	private static final String TAG_JUSTIFICACION_ENTIDAD = "justificacionEntidad";
	private static final String TAG_NOMBRE = "nombre";
	private static final String TAG_NUM_BEBES = "numeroBebes";
	private static final String TAG_NUM_MASCOTAS = "numeroMascotas";
	private static final String TAG_SEXO = "sexo";
	private static final String TAG_TARIFA_ENTIDAD = "tarifaEntidad";
	private static final String TAG_TIPO_DOCUMENTO = "tipoDocumentoEntidad";
	private static final String TAG_TIPO_PASAJERO = "tipoPasajeroEntidad";

	private String apellido1;
	private String apellido2;
	private BonificacionEntidadDTO bonificacionEntidad;
	private String codigoDocumento;
	private String codigoDocumentoFamiliaNumerosa;
	private String codigoMunicipio;
	private String codigoPais;
	/**
	 * Kept as a plain String: no date format is checked or converted here, and the text is written
	 * to JSON unchanged.
	 */
	private String fechaNacimiento;
	private JustificacionEntidadDTO justificacionEntidad;
	private String nombre;
	/**
	 * Boxed so that null means not set; null is left out of the JSON, while 0 is written as 0.
	 */
	private Integer numeroBebes;
	private Integer numeroMascotas;
	private String sexo;
	private TarifaEntidadDTO tarifaEntidad;
	private TipoDocumentoEntidadDTO tipoDocumentoEntidad;
	private TipoPasajeroEntidadDTO tipoPasajeroEntidad;

	/**
	 * empty construct
	 */
	public PaxEntidadDTO() {
		super();
	}

	/**
	 * PaxEntidadDTO Constructor.
	 * 
	 * @param tipoPasajeroEntidad
	 *            {@link TipoPasajeroEntidadDTO}
	 * @param bonificacionEntidad
	 *            {@link BonificacionEntidadDTO}
	 */
	public PaxEntidadDTO(TipoPasajeroEntidadDTO tipoPasajeroEntidad, BonificacionEntidadDTO bonificacionEntidad) {
		super();
		// Only the passenger type and the discount are filled; every other field stays null until
		// its setter is called, and so stays out of the JSON.
		this.tipoPasajeroEntidad = tipoPasajeroEntidad;
		this.bonificacionEntidad = bonificacionEntidad;
	}

	public String getApellido1() {
		return apellido1;
	}

	public String getApellido2() {
		return apellido2;
	}

	public BonificacionEntidadDTO getBonificacionEntidad() {
		return bonificacionEntidad;
	}

	public String getCodigoDocumento() {
		return codigoDocumento;
	}

	public String getCodigoDocumentoFamiliaNumerosa() {
		return codigoDocumentoFamiliaNumerosa;
	}

	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}

	public String getCodigoPais() {
		return codigoPais;
	}

	public String getFechaNacimiento() {
		return fechaNacimiento;
	}

	public JustificacionEntidadDTO getJustificacionEntidad() {
		return justificacionEntidad;
	}

	public String getNombre() {
		return nombre;
	}

	public Integer getNumeroBebes() {
		return numeroBebes;
	}

	public Integer getNumeroMascotas() {
		return numeroMascotas;
	}

	public String getSexo() {
		return sexo;
	}

	public TarifaEntidadDTO getTarifaEntidad() {
		return tarifaEntidad;
	}

	public TipoDocumentoEntidadDTO getTipoDocumentoEntidad() {
		return tipoDocumentoEntidad;
	}

	public TipoPasajeroEntidadDTO getTipoPasajeroEntidad() {
		return tipoPasajeroEntidad;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.DTOJsonPrintable#mappingToJson(org.json.JSONObject)
	 */
	@Override
	public void mappingToJson(JSONObject o) throws JSONException {

		// Each field is written only when non-null, so an unset value yields a missing key rather
		// than a JSON null. For example, with only nombre and numeroBebes = 2 set, the object
		// receives just "nombre" and "numeroBebes": 2. A key already present in o under the same
		// name is overwritten by put.
		if (apellido1 != null) {
			o.put(TAG_APELLIDO_1, apellido1);
		}
		if (apellido2 != null) {
			o.put(TAG_APELLIDO_2, apellido2);
		}
		if (codigoDocumento != null) {
			o.put(TAG_CODIGO_DOCUMENTO, codigoDocumento);
		}
		if (codigoDocumentoFamiliaNumerosa != null) {
			o.put(TAG_CODIGO_DOC_FAMI_NUMEROSA, codigoDocumentoFamiliaNumerosa);
		}
		if (codigoMunicipio != null) {
			o.put(TAG_CODIGO_MUNICIPIO, codigoMunicipio);
		}
		if (codigoPais != null) {
			o.put(TAG_CODIGO_PAIS, codigoPais);
		}
		if (fechaNacimiento != null) {
			o.put(TAG_FECHA_NACIMIENTO, fechaNacimiento);
		}
		if (justificacionEntidad != null) {
			// Nested DTOs are not flattened: the value returned by their toJson() is stored under
			// a single key, so what appears inside it is decided by the nested DTO.
			o.put(TAG_JUSTIFICACION_ENTIDAD, justificacionEntidad.toJson());
		}
		if (nombre != null) {
			o.put(TAG_NOMBRE, nombre);
		}
		if (numeroBebes != null) {
			// Integer values go in as JSON numbers, not strings.
			o.put(TAG_NUM_BEBES, numeroBebes);
		}
		if (numeroMascotas != null) {
			o.put(TAG_NUM_MASCOTAS, numeroMascotas);
		}
		if (sexo != null) {
			o.put(TAG_SEXO, sexo);
		}
		if (tipoDocumentoEntidad != null) {
			o.put(TAG_TIPO_DOCUMENTO, tipoDocumentoEntidad.toJson());
		}
		if (tipoPasajeroEntidad != null) {
			o.put(TAG_TIPO_PASAJERO, tipoPasajeroEntidad.toJson());
		}
		if (bonificacionEntidad != null) {
			o.put(TAG_BONIFICACION_ENTIDAD, bonificacionEntidad.toJson());
		}
		if (tarifaEntidad != null) {
			o.put(TAG_TARIFA_ENTIDAD, tarifaEntidad.toJson());
		}
	}

	public void setApellido1(String apellido1) {
		this.apellido1 = apellido1;
	}

	public void setApellido2(String apellido2) {
		this.apellido2 = apellido2;
	}

	/**
	 * Setters only store the reference and do not copy the nested DTOs, so later changes to a
	 * passed object show up in this one's JSON.
	 */
	public void setBonificacionEntidad(BonificacionEntidadDTO bonificacionEntidad) {
		this.bonificacionEntidad = bonificacionEntidad;
	}

	public void setCodigoDocumento(String codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public void setCodigoDocumentoFamiliaNumerosa(String codigoDocumentoFamiliaNumerosa) {
		this.codigoDocumentoFamiliaNumerosa = codigoDocumentoFamiliaNumerosa;
	}

	public void setCodigoMunicipio(String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	public void setCodigoPais(String codigoPais) {
		this.codigoPais = codigoPais;
	}

	public void setFechaNacimiento(String fechaNacimiento) {
		this.fechaNacimiento = fechaNacimiento;
	}

	public void setJustificacionEntidad(JustificacionEntidadDTO justificacionEntidad) {
		this.justificacionEntidad = justificacionEntidad;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setNumeroBebes(Integer numeroBebes) {
		this.numeroBebes = numeroBebes;
	}

	public void setNumeroMascotas(Integer numeroMascotas) {
		this.numeroMascotas = numeroMascotas;
	}

	public void setSexo(String sexo) {
		this.sexo = sexo;
	}

	public void setTarifaEntidad(TarifaEntidadDTO tarifaEntidad) {
		this.tarifaEntidad = tarifaEntidad;
	}

	public void setTipoDocumentoEntidad(TipoDocumentoEntidadDTO tipoDocumentoEntidad) {
		this.tipoDocumentoEntidad = tipoDocumentoEntidad;
	}

	public void setTipoPasajeroEntidad(TipoPasajeroEntidadDTO tipoPasajeroEntidad) {
		this.tipoPasajeroEntidad = tipoPasajeroEntidad;
	}

}
