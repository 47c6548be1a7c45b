package zentavia.types;

import zentavia.datatypes.TipoObjeto;

/**
 * Un objeto del repositorio medido, de un tipo de objeto: id, nombre y descripcion.
 */
public class ObjetoGenerico {

	private TipoObjeto tipo;
	private String id;
	private String nombre;
	private String descripcion;

	public ObjetoGenerico(TipoObjeto tipo) {
		this.tipo = tipo;
	}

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
}
