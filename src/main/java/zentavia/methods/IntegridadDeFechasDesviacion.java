/*
 * Walks every experiment identifier that has an ArrayExpressReleaseDate name-value entry and
 * compares that date with the experiment's ReleaseDate ontology annotation. It then reports how
 * many experiments were not counted as mismatches. Two prepared statements are reused for each
 * identifier while the outer Statement's result set stays open, all inside one transaction that is
 * rolled back and rethrown as QGException on failure. The date fields are scratch state reset on
 * each iteration, and the message is read later through getResultadoUnico.
 */
package zentavia.methods;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

public class IntegridadDeFechasDesviacion extends MetodoResultadoUnico{

	private String resultado = "";
	private String fNameValueType=null;
	private String fOntologyEntry=null;
	
	public IntegridadDeFechasDesviacion(){
	}
	
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			Statement st = session.connection().createStatement();
			// consultas por Experiment en sentencias propias para no cerrar el ResultSet del recorrido
			PreparedStatement psNvt = session.connection().prepareStatement("select distinct marraydb.tt_namevaluetype.name, marraydb.tt_namevaluetype.value, identifier from marraydb.tt_namevaluetype, marraydb.tt_experiment, marraydb.tt_identifiable where marraydb.tt_namevaluetype.t_extendable_id = marraydb.tt_experiment.id and marraydb.tt_experiment.id = marraydb.tt_identifiable.id and marraydb.tt_namevaluetype.name = 'ArrayExpressReleaseDate' and marraydb.tt_identifiable.identifier =  ?");
			PreparedStatement psOe = session.connection().prepareStatement("select distinct i.identifier, o.category, o.value from marraydb.tt_identifiable as i,	marraydb.tt_annotations_t_descriptio as d, marraydb.tt_description as dd, marraydb.tt_ontologyentry as o where i.identifier = ? and i.id = dd.t_describable_id "+
			"and dd.id = d.t_description_id and o.id = d.annotations_id and o.category='ReleaseDate'");
			
			ResultSet rs = st.executeQuery("select distinct identifier from marraydb.tt_namevaluetype, marraydb.tt_experiment, marraydb.tt_identifiable where marraydb.tt_namevaluetype.t_extendable_id = marraydb.tt_experiment.id and marraydb.tt_experiment.id = marraydb.tt_identifiable.id and marraydb.tt_namevaluetype.name = 'ArrayExpressReleaseDate' ");
			int nroExp = 0;
			int nroExpError = 0;
			while (rs.next()) {
				String Experiment = rs.getString(1);
				nroExp++;
				// Reset so that a missing value for this experiment is not taken from the previous
				// one.
				this.fNameValueType = null;
				this.fOntologyEntry = null;
				psNvt.setString(1, Experiment);
				ResultSet rsExp = psNvt.executeQuery();
				// Only the first matching row is used here, not the last one as in the
				// single-experiment check.
				if (rsExp.next()) {
					this.fNameValueType = rsExp.getString(2);
				}
				rsExp.close();
				psOe.setString(1, Experiment);
				rsExp = psOe.executeQuery();
				if (rsExp.next()) {
					this.fOntologyEntry = rsExp.getString(3);
				}
				rsExp.close();
				// An experiment with either date missing or blank is neither a mismatch nor left
				// out of nroExp, so it adds to the reported figure.
				if (this.fNameValueType!=null && !this.fNameValueType.trim().equals("") && this.fOntologyEntry!=null && !this.fOntologyEntry.trim().equals("")) {
					String[] nvt = this.fNameValueType.split("-");
					String[] oe = this.fOntologyEntry.split("-");

					// Both dates must split on "-" into exactly three parts, compared as strings;
					// any other shape counts as a mismatch.
					if (nvt.length==oe.length && oe.length==3) {
						if (!(nvt[0].equals(oe[0]) && nvt[1].equals(oe[1]) && nvt[2].equals(oe[2])))  {
							nroExpError++;
						}
					} else {
						nroExpError++;								 
					}
				}
			}
			// The figure printed is nroExp minus nroExpError. For example, 10 experiments with 3
			// mismatches end the message in 7.
			this.resultado = "Para el total de Experiments "+nroExp+" con fechas ArrayExpressReleaseDate en el repositorio, la desviación es igual a: "+new Integer(nroExp-nroExpError);
			rs.close();
			psNvt.close();
			psOe.close();
			st.close();
			tx.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive())
				tx.rollback();
			throw new QGException(e);
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive())
				tx.rollback();
			throw new QGException(e);
		}
		
	}

	public String getResultadoUnico() throws QGException {
		return resultado;
	}

	/**
	 * This measure takes no parameters; any name and value passed here is ignored.
	 */
	public void setValorParametro(String nombre, String valor) throws QGException {
	}
}
