package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request carrying an Integer hash for each content group: faqs, ferry-bus routes, fleet, offices,
 * promotions, images and the day dictionary.
 */
public class GetDataInitContenidoRequestDTO extends RequestDTO
{
	/**
	 * TAG_IMAGENES and TAG_PROMOCIONES drop HASH from the constant name, but their keys still
	 * start with "hash" like the others.
	 */
	private final static String TAG_IMAGENES = "hashImagenes";
	private final static String TAG_HASH_FAQS = "hashFaqs";
	private final static String TAG_HASH_TRAYECTO = "hashTrayectosFerryBus";
	private final static String TAG_HASH_FLOTA = "hashFlota";
	private final static String TAG_HASH_OFICINAS = "hashOficinas";
	private final static String TAG_PROMOCIONES = "hashPromociones";
	private final static String TAG_DICCIONARIO_DIAS = "hashDiccionarioDias";

	/**
	 * There is no constructor, so every hash starts null until its setter is called.
	 */
	private Integer hashFaqs;
	private Integer hashImagenes;
	private Integer hashTrayectosFerryBus;
	private Integer hashFlota;
	private Integer hashOficinas;
	private Integer hashPromociones;
	private Integer hashDiccionarioDias;

	/**
	 * @return the hashDiccionarioDias
	 */
	public Integer getHashDiccionarioDias()
	{
		return hashDiccionarioDias;
	}

	/**
	 * @return the hashFaqs
	 */
	public Integer getHashFaqs()
	{
		return hashFaqs;
	}

	/**
	 * @return the hashFlota
	 */
	public Integer getHashFlota()
	{
		return hashFlota;
	}

	/**
	 * @return the hashImagenes
	 */
	public Integer getHashImagenes()
	{
		return hashImagenes;
	}

	/**
	 * @return the hashOficinas
	 */
	public Integer getHashOficinas()
	{
		return hashOficinas;
	}

	/**
	 * @return the hashPromociones
	 */
	public Integer getHashPromociones()
	{
		return hashPromociones;
	}

	/**
	 * @return the hashTrayectosFerryBus
	 */
	public Integer getHashTrayectosFerryBus()
	{
		return hashTrayectosFerryBus;
	}

	/**
	 * This override declares no JSONException. A failure is printed and swallowed, so the caller
	 * gets an object with only the keys put before it. A null hash leaves its key out, because
	 * JSONObject.put removes a key when given null.
	 */
	@Override
	public void mappingToJson(JSONObject jsonreqobject)
	{
		try
		{
			jsonreqobject.put(TAG_HASH_FAQS, hashFaqs);
			jsonreqobject.put(TAG_HASH_TRAYECTO, hashTrayectosFerryBus);
			jsonreqobject.put(TAG_HASH_FLOTA, hashFlota);
			jsonreqobject.put(TAG_HASH_OFICINAS, hashOficinas);
			jsonreqobject.put(TAG_PROMOCIONES, hashPromociones);
			jsonreqobject.put(TAG_IMAGENES, hashImagenes);
			jsonreqobject.put(TAG_DICCIONARIO_DIAS, hashDiccionarioDias);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * @param hashDiccionarioDias
	 *            the hashDiccionarioDias to set
	 */
	public void setHashDiccionarioDias(Integer hashDiccionarioDias)
	{
		this.hashDiccionarioDias = hashDiccionarioDias;
	}

	/**
	 * @param hashFaqs
	 *            the hashFaqs to set
	 */
	public void setHashFaqs(Integer hashFaqs)
	{
		this.hashFaqs = hashFaqs;
	}

	/**
	 * @param hashFlota
	 *            the hashFlota to set
	 */
	public void setHashFlota(Integer hashFlota)
	{
		this.hashFlota = hashFlota;
	}

	/**
	 * @param hashImagenes
	 *            the hashImagenes to set
	 */
	public void setHashImagenes(Integer hashImagenes)
	{
		this.hashImagenes = hashImagenes;
	}

	/**
	 * @param hashOficinas
	 *            the hashOficinas to set
	 */
	public void setHashOficinas(Integer hashOficinas)
	{
		this.hashOficinas = hashOficinas;
	}

	/**
	 * @param hashPromociones
	 *            the hashPromociones to set
	 */
	public void setHashPromociones(Integer hashPromociones)
	{
		this.hashPromociones = hashPromociones;
	}

	/**
	 * @param hashTrayectosFerryBus
	 *            the hashTrayectosFerryBus to set
	 */
	public void setHashTrayectosFerryBus(Integer hashTrayectosFerryBus)
	{
		this.hashTrayectosFerryBus = hashTrayectosFerryBus;
	}
}
