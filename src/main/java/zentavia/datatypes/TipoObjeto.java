/*
 * Persistent kind of object in the measured repository, with a String id and a name; its objects
 * come from a class or from an SQL query, and seleccionado only marks it in a page.
 */
package zentavia.datatypes;

import java.io.Serializable;

public class TipoObjeto implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * A String id, unlike the Integer ids of the other entities; TipoObjetoDAO lists types by
	 * nombre, not by id.
	 */
	private String id;

	private String nombre;

	private String descripcion;

	//clase que implementa zentavia.types.ObtenerGenerico
	private String clase;

	//consulta SQL que devuelve id, nombre y descripcion
	private String query;

	//TRANSITORIO
	private boolean seleccionado;

	public String getId() {
		return id;
	}

	public void setId(String id) {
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

	public String getClase() {
		return clase;
	}

	public void setClase(String clase) {
		this.clase = clase;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public boolean isSeleccionado() {
		return seleccionado;
	}

	public void setSeleccionado(boolean seleccionado) {
		this.seleccionado = seleccionado;
	}

}
