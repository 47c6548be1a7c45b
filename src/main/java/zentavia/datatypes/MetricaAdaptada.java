/*
 * Holds an adapted metric: its name, the Metrica it derives from, its owning FactorAdaptado and
 * its adapted methods, plus a metodoElegido string. clone copies the tree beneath it, and
 * FactorAdaptado.clone calls it for each of its metrics.
 */
package zentavia.datatypes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MetricaAdaptada implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private Integer id;

	private String nombre;
	
	private Metrica metrica;
	
	private FactorAdaptado factorAdaptado;
	
	private List<MetodoAdaptado> metodosAdaptados;
	
	//TRANSITORIO
	private String metodoElegido;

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

	public List<MetodoAdaptado> getMetodosAdaptados() {
		return metodosAdaptados;
	}

	public void setMetodosAdaptados(List<MetodoAdaptado> metodosAdaptados) {
		this.metodosAdaptados = metodosAdaptados;
	}

	public FactorAdaptado getFactorAdaptado() {
		return factorAdaptado;
	}

	public void setFactorAdaptado(FactorAdaptado factorAdaptado) {
		this.factorAdaptado = factorAdaptado;
	}

	public Metrica getMetrica() {
		return metrica;
	}

	public void setMetrica(Metrica metrica) {
		this.metrica = metrica;
	}

	public String getMetodoElegido() {
		return metodoElegido;
	}

	public void setMetodoElegido(String metodoElegido) {
		this.metodoElegido = metodoElegido;
	}
	
	@Override
	public MetricaAdaptada clone(){
		// The copy has no id, owner or metodoElegido, so the caller must set factorAdaptado.
		// metrica is shared by reference, and each MetodoAdaptado is cloned and re-parented to the
		// copy.
		MetricaAdaptada m = new MetricaAdaptada();
		m.setNombre(this.nombre);
		m.setMetrica(this.metrica);
		if(metodosAdaptados != null){
			m.setMetodosAdaptados(new ArrayList<MetodoAdaptado>());
			for(MetodoAdaptado mt : metodosAdaptados){
				MetodoAdaptado mt2 = mt.clone();
				mt2.setMetricaAdaptada(m);
				m.getMetodosAdaptados().add(mt2);
			}
		}
		return m;
	}
}
