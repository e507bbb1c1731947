/*
 * Represents one calendar day by year, month, day of month and weekday, plus a list of departure
 * time strings for that day. It can be built from explicit parts or from a Calendar, and isSameDay
 * compares two instances by date alone.
 */
package com.renravio.commons.dto;

import com.renravio.commons.model.DayOfWeek;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeanSalidaDTO implements DTO{
	private Integer anio;
	private DayOfWeek dayOfWeek;
	private Integer diaMes;
	private String diaSemana;
	/**
	 * Package-private, unlike the other fields; it starts as an empty list because every
	 * constructor chains to the no-argument one.
	 */
	List<String> listaHoraSalida;
	
	private Integer mes;
	public BeanSalidaDTO(){
		this.listaHoraSalida = new ArrayList<String>();
	}
	/**
	 * Expects the month as 1 to 12. dayOfWeek must be non-null, since its name is read at once to
	 * fill diaSemana.
	 */
	public BeanSalidaDTO(DayOfWeek dayOfWeek,Integer anio,Integer mes,Integer diaMes){
		this();
		this.dayOfWeek=dayOfWeek;
		this.diaSemana=dayOfWeek.getNombre();
		this.anio=anio;
		this.mes=mes;
		this.diaMes=diaMes;
	}
	public BeanSalidaDTO(Calendar calendar){
		// Calendar.MONTH counts from 0, so 1 is added: a Calendar set to March gives MONTH 2 and
		// mes 3. The Calendar DAY_OF_WEEK number is passed to DayOfWeek.getByCode.
		this(DayOfWeek.getByCode(calendar.get(Calendar.DAY_OF_WEEK)),calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
	}
	public Integer getAnio() {
		return anio;
	}
	public DayOfWeek getDayOfWeek() {
		return dayOfWeek;
	}
	public Integer getDiaMes() {
		return diaMes;
	}
	public String getDiaSemana() {
		return diaSemana;
	}
	public List<String> getListaHoraSalida() {
		return listaHoraSalida;
	}
	public Integer getMes() {
		return mes;
	}
	
	/**
	 * Ignores the weekday and departure list. A null year, month or day on beanDia throws
	 * NullPointerException, while a null field on this object only yields false.
	 */
	public Boolean isSameDay(BeanSalidaDTO beanDia){
		if(beanDia.getAnio().equals(this.anio)&&
				beanDia.getMes().equals(this.mes)&&
				beanDia.getDiaMes().equals(this.diaMes))
			return true;
		else
			return false;		
	}
	public void setAnio(Integer anio) {
		this.anio = anio;
	}
	public void setDayOfWeek(DayOfWeek dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}
	public void setDiaMes(Integer diaMes) {
		this.diaMes = diaMes;
	}
	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}
	public void setListaHoraSalida(List<String> listaHoraSalida) {
		this.listaHoraSalida = listaHoraSalida;
	}
	public void setMes(Integer mes) {
		this.mes = mes;
	}
	
}
