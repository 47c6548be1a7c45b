/*
 * Runs the objective queued in the shared Global instance once and loads it for display. A failed
 * run is kept as a message rather than thrown.
 */
package zentavia.web;

import zentavia.dao.ObjetivoDAO;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.QGException;
import zentavia.logic.ObjetivoHandler;

public class ResultadosBean {
	
	private Objetivo objetivo;
	private String error;
			
	public boolean isInit() {
		
		if (Global.getInstance().getConsultaADesplegar() != null) {
			
			int objetivoId = Global.getInstance().getConsultaADesplegar();
			// The queue is cleared before running, so later calls do nothing until another id is
			// queued.
			Global.getInstance().setConsultaADesplegar(null);
			
			
			
			try {
				// The handler returns the id to load. If it throws, the queued id is kept and
				// still loaded below.
				objetivoId = ObjetivoHandler.ejecutarConsulta(objetivoId);
			}
			catch (QGException e) {
				e.printStackTrace();
				this.error = "Se produjo un error al ejecutar el objetivo: " + e.getMessage();
			}
			
			this.objetivo = ObjetivoDAO.obtenerObjetivo(objetivoId);
			
		}
		
		return false;
	}
	
	
	public String getError() {
		return error;
	}


	public void setError(String error) {
		this.error = error;
	}


	
	public boolean isLogged() {
		return Global.getInstance().isLogged();
		
	}


	


	public Objetivo getObjetivo() {
		return objetivo;
	}


	public void setObjetivo(Objetivo objetivo) {
		this.objetivo = objetivo;
	}
	
	
// FIN DE CLASS
}
