/*
 * Describes a metric definition: its name, description and factor, and the set of methods that can
 * compute it. It also builds JSF select options for choosing one of those methods.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.Set;

import javax.faces.model.SelectItem;

import zentavia.web.Global;

//Definicion de una metrica
public class Metrica implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private Integer id;
	
	//Ej: "API-Calls-Methods-XML"
	private String nombre;
	
	private String descripcion;
	
	private Factor factor;
	
	//metodos posibles para esta metrica
	//Ej: "PC de Methods" y "CJUGS"
	private Set <Metodo> metodos;

	public Metrica(){
		super();
	}
	public Metrica(String nombre, String descripcion){
		super();
		this.nombre = nombre;
		this.descripcion = descripcion;
	}
	
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String detalle) {
		this.descripcion = detalle;
	}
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
	public Set<Metodo> getMetodos() {
		return metodos;
	}
	public void setMetodos(Set<Metodo> metodos) {
		this.metodos = metodos;
	}
	public Factor getFactor() {
		return factor;
	}
	public void setFactor(Factor factor) {
		this.factor = factor;
	}
	
	/**
	 * Returns null when no method set is loaded. Slot 0 is a localized prompt with value no, so
	 * the array is one longer than the set. Each Metodo then fills the next slot in the set's
	 * iteration order. Its value is its id, and its label is its name plus its first parameter's
	 * name. For example, id 7, name PC de Methods and first parameter clase give value 7 and label
	 * PC de Methods (clase).
	 */
	public SelectItem[] getMetodoSelectItems(){
		if (metodos == null) return null;
		
		SelectItem[] si = new SelectItem[metodos.size()+1];
		si[0] = new SelectItem("no", Global.getInstance().getTextBundle().getString("newGoal_chooseMethod"));
		int i = 1;
    	for (Metodo m : metodos){
    		String params = "";
    		if (m.getParametros() != null && m.getParametros().size() > 0){
    			params = " ("+m.getParametros().get(0).getNombre()+")";
    		}
    		si[i] = new SelectItem(m.getId()+"", m.getNombre()+params);
    		i++;
    	}
    	return si;
	}
}
