/*
 * Checks, for one experiment identifier, whether its ArrayExpressReleaseDate name-value entry and
 * its ReleaseDate ontology annotation hold the same date, and stores a Spanish message as the
 * single result. The caller sets the identifier through setValorParametro and then calls ejecutar,
 * which runs both lookups inside one transaction. getResultadoUnico, and the inherited
 * getResultado, then return that message. On a SQL or Hibernate failure the transaction is rolled
 * back and the error is rethrown as QGException.
 */
package zentavia.methods;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

public class IntegridadDeFechasBooleano extends MetodoResultadoUnico{

	/**
	 * Identifier bound to both queries; stays null until setValorParametro receives "Experiment".
	 */
	private String Experiment;
	private String resultado = "";
	private String fNameValueType=null;
	private String fOntologyEntry=null;
	
	public IntegridadDeFechasBooleano(){
	}
	
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		try {
			tx = session.beginTransaction();
			PreparedStatement st = session.connection().prepareStatement("select distinct marraydb.tt_namevaluetype.name, marraydb.tt_namevaluetype.value, identifier from marraydb.tt_namevaluetype, marraydb.tt_experiment, marraydb.tt_identifiable where marraydb.tt_namevaluetype.t_extendable_id = marraydb.tt_experiment.id and marraydb.tt_experiment.id = marraydb.tt_identifiable.id and marraydb.tt_namevaluetype.name = 'ArrayExpressReleaseDate' and marraydb.tt_identifiable.identifier =  ?");
			st.setString(1, this.Experiment);
			ResultSet rs = st.executeQuery();
			// If several rows match, the loop leaves the value of the last one read. With no rows
			// the field keeps whatever it held before, which is null on a fresh instance, since
			// ejecutar does not reset it.
			while (rs.next()) {
				// fecha en la columna value
				this.fNameValueType = rs.getString(2);
			}
			rs.close();
			st.close();
			
			st = session.connection().prepareStatement("select distinct i.identifier, o.category, o.value from marraydb.tt_identifiable as i,	marraydb.tt_annotations_t_descriptio as d, marraydb.tt_description as dd, marraydb.tt_ontologyentry as o where i.identifier = ? and i.id = dd.t_describable_id "+
			"and dd.id = d.t_description_id and o.id = d.annotations_id and o.category='ReleaseDate'");
			st.setString(1, this.Experiment);
			rs = st.executeQuery();
			while (rs.next()) {
				// fecha en la columna o.value
				this.fOntologyEntry = rs.getString(3);
			}
			
			// A blank or empty date is treated like a missing one, and the three messages say
			// which source lacked a value.
			if ((this.fNameValueType==null || this.fNameValueType.trim().equals("")) && (this.fOntologyEntry==null || this.fOntologyEntry.trim().equals(""))) {
				resultado = "No existen resultados para ReleaseDate en OntologyEntry ni para ArrayExpressReleaseDate en NameValueType";
			} else if (this.fNameValueType==null || this.fNameValueType.trim().equals("")) {
				resultado = "No existen resultados para ArrayExpressReleaseDate en NameValueType";
			} else if (this.fOntologyEntry==null || this.fOntologyEntry.trim().equals("")) { 
				resultado = "No existen resultados para ReleaseDate en OntologyEntry"; 
			} else {
				// Dates are compared as text split on "-". For example, "2005-03-10" gives
				// ["2005","03","10"]. Both dates must have exactly three parts with equal strings,
				// so "2005-3-10" counts as different, and any other shape falls to the "distintas"
				// message.
				String[] nvt = this.fNameValueType.split("-");
				String[] oe = this.fOntologyEntry.split("-");

				if (nvt.length==oe.length && oe.length==3) {
					if (nvt[0].equals(oe[0]) && nvt[1].equals(oe[1]) && nvt[2].equals(oe[2])) {
						resultado = "Se cumple la regla de que las fechas ReleaseDate y ArrayExpressReleaseDate son iguales";
					} else resultado = "No se cumple la regla. Las fechas ReleaseDate y ArrayExpressReleaseDate son distintas";
				} else {
					resultado = "No se cumple la regla. Las fechas ReleaseDate y ArrayExpressReleaseDate son distintas";								 
				}						
			}
			
			rs.close();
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

	public void setValorParametro(String nombre, String valor) throws QGException {
		// The parameter name is matched ignoring case; any other name is rejected.
		if(nombre.equalsIgnoreCase("Experiment")){
			this.Experiment = valor;
		}else{
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
	}
}
