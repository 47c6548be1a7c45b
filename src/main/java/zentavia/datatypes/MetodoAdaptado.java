/*
 * A Metodo as used inside one adapted metric: its own name, a value for each parameter and the
 * Medida of its run. clone builds an unsaved copy for a new objective version.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetodoAdaptado implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;

	private Metodo metodo;

	private MetricaAdaptada metricaAdaptada;

	private List<ValorParametro> valores;

	private Medida medida;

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

	public Metodo getMetodo() {
		return metodo;
	}

	public void setMetodo(Metodo metodo) {
		this.metodo = metodo;
	}

	public MetricaAdaptada getMetricaAdaptada() {
		return metricaAdaptada;
	}

	public void setMetricaAdaptada(MetricaAdaptada metricaAdaptada) {
		this.metricaAdaptada = metricaAdaptada;
	}

	public List<ValorParametro> getValores() {
		return valores;
	}

	public void setValores(List<ValorParametro> valores) {
		this.valores = valores;
	}

	public Medida getMedida() {
		return medida;
	}

	public void setMedida(Medida medida) {
		this.medida = medida;
	}

	@Override
	public MetodoAdaptado clone(){
		// The copy gets no id, metricaAdaptada or medida; it shares the Metodo and each Parametro
		// by reference, while every ValorParametro is new, so edits to the copy's values do not
		// reach the original.
		MetodoAdaptado m = new MetodoAdaptado();
		m.setNombre(this.nombre);
		m.setMetodo(this.metodo);
		// A null valores stays null in the copy rather than becoming an empty list.
		if(valores != null){
			m.setValores(new ArrayList<ValorParametro>());
			for(ValorParametro vp : valores){
				ValorParametro vp2 = new ValorParametro();
				vp2.setParametro(vp.getParametro());
				vp2.setValor(vp.getValor());
				m.getValores().add(vp2);
			}
		}
		return m;
	}

}
