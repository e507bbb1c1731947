/*
 * Plain holder for a ferry-bus trip entry: five text fields and a HorarioEntidadDTO schedule, with
 * field-by-field equality and hashing. It implements DTO but declares neither Serializable nor any
 * JSON mapping.
 */
package com.renravio.commons.dto;

public class TrayectoFerryBusEntidadDTO implements DTO
{
	private String contenido, nombre, nota, trayecto, zonaFerryBus;

	/**
	 * Protected, unlike the other fields, so subclasses can use the schedule directly. equals
	 * still rejects any subclass instance because it checks the exact class.
	 */
	protected HorarioEntidadDTO horario;

	/**
	 * Compares fields null-safely in the order contenido, horario, nombre, nota, trayecto,
	 * zonaFerryBus and returns at the first mismatch. Schedules are compared through
	 * HorarioEntidadDTO's own equals, so two entries match only as far as that method says their
	 * schedules do.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if(this == obj) return true;

		if(obj == null) return false;

		Class<?> clase = obj.getClass();

		if(TrayectoFerryBusEntidadDTO.class != clase) return false;

		TrayectoFerryBusEntidadDTO trayectoFerryBusEntidadDTO = (TrayectoFerryBusEntidadDTO) obj;

		if(contenido == null)
		{

			if(trayectoFerryBusEntidadDTO.contenido != null) return false;

		} else if(!contenido.equals(trayectoFerryBusEntidadDTO.contenido)) return false;

		if(horario == null)
		{

			if(trayectoFerryBusEntidadDTO.horario != null) return false;

		} else if(!horario.equals(trayectoFerryBusEntidadDTO.horario)) return false;

		if(nombre == null)
		{

			if(trayectoFerryBusEntidadDTO.nombre != null) return false;

		} else if(!nombre.equals(trayectoFerryBusEntidadDTO.nombre)) return false;

		if(nota == null)
		{

			if(trayectoFerryBusEntidadDTO.nota != null) return false;

		} else if(!nota.equals(trayectoFerryBusEntidadDTO.nota)) return false;

		if(trayecto == null)
		{

			if(trayectoFerryBusEntidadDTO.trayecto != null) return false;

		} else if(!trayecto.equals(trayectoFerryBusEntidadDTO.trayecto)) return false;

		if(zonaFerryBus == null)
		{

			if(trayectoFerryBusEntidadDTO.zonaFerryBus != null) return false;

		} else if(!zonaFerryBus.equals(trayectoFerryBusEntidadDTO.zonaFerryBus)) return false;

		return true;
	}

	public String getContenido()
	{
		return contenido;
	}

	public HorarioEntidadDTO getHorario()
	{
		return horario;
	}

	public String getNombre()
	{
		return nombre;
	}

	public String getNota()
	{
		return nota;
	}

	public String getTrayecto()
	{
		return trayecto;
	}

	public String getZonaFerryBus()
	{
		return zonaFerryBus;
	}

	/**
	 * Uses the 31-multiplier hash over the same six fields, in the same order as equals, with null
	 * contributing 0. Any field added to equals has to be added here too, or equal entries could
	 * hash differently. With all fields null, the result is 31 to the sixth, 887503681.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result;

		if(contenido == null)
		{

			result += 0;

		} else result += contenido.hashCode();

		result = prime * result;

		if(horario == null)
		{

			result += 0;

		} else result += horario.hashCode();

		result = prime * result;

		if(nombre == null)
		{

			result += 0;

		} else result += nombre.hashCode();

		result = prime * result;

		if(nota == null)
		{

			result += 0;

		} else result += nota.hashCode();

		result = prime * result;

		if(trayecto == null)
		{

			result += 0;

		} else result += trayecto.hashCode();

		result = prime * result;

		if(zonaFerryBus == null)
		{

			result += 0;

		} else result += zonaFerryBus.hashCode();

		return result;
	}

	public void setContenido(String contenido)
	{
		this.contenido = contenido;
	}

	/**
	 * Stores the reference as given, so later changes to that schedule object show up in this
	 * entry's equals and hashCode.
	 */
	public void setHorario(HorarioEntidadDTO horario)
	{
		this.horario = horario;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setNota(String nota)
	{
		this.nota = nota;
	}

	public void setTrayecto(String trayecto)
	{
		this.trayecto = trayecto;
	}

	public void setZonaFerryBus(String zonaFerryBus)
	{
		this.zonaFerryBus = zonaFerryBus;
	}
}
