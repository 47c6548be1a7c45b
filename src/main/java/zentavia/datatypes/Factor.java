/*
 * Persistent factor of the quality model, tied to one Dimension above it and holding a set of
 * Metrica below, exposed only through getters and setters.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.Set;

public class Factor implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;

	private String descripcion;

	/**
	 * Back reference to the owning dimension; Datos.metrica sets it to the same Dimension whose
	 * factores receives this factor.
	 */
	private Dimension dimension;

	private Set<Metrica> metricas;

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

	public Dimension getDimension() {
		return dimension;
	}

	public void setDimension(Dimension dimension) {
		this.dimension = dimension;
	}

	public Set<Metrica> getMetricas() {
		return metricas;
	}

	public void setMetricas(Set<Metrica> metricas) {
		this.metricas = metricas;
	}

}
