/*
 * Persistent objective stored as one row per version: name, description, date, owner and a list of
 * Pregunta. ObjetivoDAO.guardarObjetivo saves each change as a new row, sets fecha and usuario,
 * and fills origen, which ties all versions together.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Objetivo implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;

	private String descripcion;

	/**
	 * Set by guardarObjetivo to the save time of this version, not of the first one.
	 */
	private Date fecha;

	private Usuario usuario;

	/**
	 * Each version has its own Pregunta objects; ObjetivoDAO.copiar builds new ones instead of
	 * sharing them between versions.
	 */
	private List<Pregunta> preguntas;

	//id de la primera version: une las versiones de un mismo objetivo
	private Integer origen;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	public List<Pregunta> getPreguntas() {
		return preguntas;
	}

	public void setPreguntas(List<Pregunta> preguntas) {
		this.preguntas = preguntas;
	}

	public Integer getOrigen() {
		return origen;
	}

	public void setOrigen(Integer origen) {
		this.origen = origen;
	}

}
