/*
 * Persistent dimension of the quality model: an id, a name, a description and the set of its
 * factors, with plain accessors for Hibernate to fill.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.Set;

public class Dimension implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;

	private String descripcion;

	/**
	 * Factors below this dimension; Factor.dimension points back, and Datos.metrica sets both
	 * sides together.
	 */
	private Set<Factor> factores;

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

	public Set<Factor> getFactores() {
		return factores;
	}

	public void setFactores(Set<Factor> factores) {
		this.factores = factores;
	}

}
