/*
 * Creates one node of the catalog tree from a name and a description: a dimension, a factor under
 * the dimension chosen in Global, or a metric under the chosen factor. isInit reads the type to
 * create from Global and clears the form fields. aceptar builds the object, links it to its parent
 * in both directions, and saves it through CatalogoDAO, either the parent or the new dimension
 * itself. It then sets the tree-reload flag, even when tipoACrear matches none of the three types
 * and nothing is saved. cancelar clears that flag.
 */
package zentavia.web;

import java.util.HashSet;

import zentavia.dao.CatalogoDAO;
import zentavia.datatypes.Dimension;
import zentavia.datatypes.Factor;
import zentavia.datatypes.Metrica;

public class NuevoObjetoModeloBean {
	
	private String tipoACrear;
	private String nombre;
	private String descripcion;
	
	public boolean isInit(){
		tipoACrear = Global.getInstance().getTipoACrear();
		nombre = "";
		descripcion = "";
		return false;
	}
	
	public boolean isLogged(){
		return Global.getInstance().isLogged();
	}
	
	public String aceptar(){
		// If Global supplies a null type, this call throws NullPointerException.
		if (tipoACrear.equals("Dimension")){
			Dimension d = new Dimension();
			d.setNombre(nombre);
			d.setDescripcion(descripcion);
			CatalogoDAO.guardarDimension(d);
		} else if (tipoACrear.equals("Factor")){
			Factor f = new Factor();
			f.setNombre(nombre);
			f.setDescripcion(descripcion);
			Dimension padre = Global.getInstance().getDimensionElegidaParaAgregar();
			// The parent's collection is created lazily when the parent has none yet.
			if (padre.getFactores()==null)
				padre.setFactores(new HashSet<Factor>());
			padre.getFactores().add(f);
			f.setDimension(padre);
			// The new factor is saved through its parent dimension, which now holds it in its
			// factor set.
			CatalogoDAO.guardarDimension(padre);
		} else if (tipoACrear.equals("Metrica")){
			Metrica m = new Metrica();
			m.setNombre(nombre);
			m.setDescripcion(descripcion);
			Factor padre = Global.getInstance().getFactorElegidoParaAgregar();
			if (padre.getMetricas()==null)
				padre.setMetricas(new HashSet<Metrica>());
			padre.getMetricas().add(m);
			m.setFactor(padre);
			// The metric is saved the same way, through the factor that now contains it.
			CatalogoDAO.guardarFactor(padre);
		}		
		Global.getInstance().setRecargarArbol(true);
		return "aceptar";
	}
	
	public String cancelar(){
		Global.getInstance().setRecargarArbol(false);
		return "cancelar";
	}

	public String getTipoACrear() {
		return tipoACrear;
	}

	public void setTipoACrear(String tipoACrear) {
		this.tipoACrear = tipoACrear;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
