/*
 * Holds a vehicle's dimensions, extra metres, tare, make, plate, insurance and type, and writes
 * nine of these to JSON. The short and long texts are kept only for their getters and setters and
 * are not part of the JSON output.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VehEntidadDTO extends DTOJsonPrintable implements Serializable
{
    private static final long serialVersionUID = 7513267605951269661L;
    private static final String TAG_ALTO = "alto", TAG_ANCHO = "ancho", TAG_LARGO = "largo",
        TAG_MARCA = "marca", TAG_MATRICULA = "matricula", TAG_METROS_EXTRA = "metrosExtra",
        TAG_SEGURO = "seguro", TAG_TARA = "tara", TAG_TIPO_VEHICULO = "tipoVehiculo";

    /**
     * Measurements are boxed Doubles so an unset value stays null. org.json rejects a NaN or
     * infinite Double with a JSONException when mappingToJson puts it.
     */
    private Double alto, ancho, largo, metrosExtra;

	private Integer tara;

	private String marca, matricula, seguro, textoCorto, textoLargo,tipoVehiculo;

	public VehEntidadDTO(){};

	/**
	 * Sets only length and vehicle type; every other field stays null and is left out of the JSON.
	 */
	public VehEntidadDTO(Double largo,String tipoVehiculo)
	{
	    this.largo = largo;
	    this.tipoVehiculo = tipoVehiculo;
	}

    public Double getAlto()
	{
		return alto;
	}

	public Double getAncho()
	{
		return ancho;
	}

	public Double getLargo()
	{
		return largo;
	}

	public String getMarca()
	{
		return marca;
	}

	public String getMatricula()
	{
		return matricula;
	}

	public Double getMetrosExtra()
	{
		return metrosExtra;
	}

	public String getSeguro()
	{
		return seguro;
	}

	public Integer getTara()
	{
		return tara;
	}

	public String getTextoCorto()
	{
		return textoCorto;
	}

	public String getTextoLargo()
	{
		return textoLargo;
	}

	public String getTipoVehiculo()
	{
		return tipoVehiculo;
	}

	/**
	 * Puts the nine fields under their TAG_ keys, and org.json drops any whose value is null. A
	 * JSONException propagates and leaves json holding the keys written before the failure.
	 */
	@Override
	public void mappingToJson(JSONObject json) throws JSONException
	{
		json.put(TAG_ALTO, alto);
		json.put(TAG_ANCHO, ancho);
		json.put(TAG_LARGO, largo);
		json.put(TAG_MARCA, marca);
		json.put(TAG_MATRICULA, matricula);
		json.put(TAG_METROS_EXTRA, metrosExtra);
		json.put(TAG_SEGURO, seguro);
		json.put(TAG_TARA, tara);
		json.put(TAG_TIPO_VEHICULO, tipoVehiculo);
	}

	public void setAlto(Double alto)
	{
		this.alto = alto;
	}

	public void setAncho(Double ancho)
	{
		this.ancho = ancho;
	}

	public void setLargo(Double largo)
	{
		this.largo = largo;
	}

	public void setMarca(String marca)
	{
		this.marca = marca;
	}

	public void setMatricula(String matricula)
	{
		this.matricula = matricula;
	}

	public void setMetrosExtra(Double metrosExtra)
	{
		this.metrosExtra = metrosExtra;
	}

	public void setSeguro(String seguro)
	{
		this.seguro = seguro;
	}

	public void setTara(Integer tara)
	{
		this.tara = tara;
	}

	public void setTextoCorto(String textoCorto)
	{
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(String textoLargo)
	{
		this.textoLargo = textoLargo;
	}

	public void setTipoVehiculo(String tipoVehiculo)
	{
		this.tipoVehiculo = tipoVehiculo;
	}
}
