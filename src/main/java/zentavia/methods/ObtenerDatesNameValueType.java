/*
 * Lists the name and value of each name-value entry whose name ends in "Date" and is attached to
 * the experiment whose identifier equals the Experiment parameter. Each distinct row becomes a
 * line "name value identifier". The parameter must be set before ejecutar, which runs the query in
 * a transaction and leaves the text for getResultadoUnico.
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

public class ObtenerDatesNameValueType extends MetodoResultadoUnico{
	
	/**
	 * Compared by equality, so it must be the full identifier.
	 */
	private String Experiment;
	private String resultado="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			PreparedStatement st = session.connection().prepareStatement("select distinct marraydb.tt_namevaluetype.name, marraydb.tt_namevaluetype.value, identifier from marraydb.tt_namevaluetype, marraydb.tt_experiment, marraydb.tt_identifiable where marraydb.tt_namevaluetype.t_extendable_id = marraydb.tt_experiment.id and marraydb.tt_experiment.id = marraydb.tt_identifiable.id and marraydb.tt_namevaluetype.name like '%Date' and marraydb.tt_identifiable.identifier =  ?");
			st.setString(1, Experiment);
			ResultSet rs = st.executeQuery();
			// Every matching row is appended, newline separated.
			while (rs.next()){
				// A separator goes only between entries, so one row gives no newline; the field is
				// never cleared, so a second run on the same instance appends after the first
				// result.
				if (!resultado.equals("")){
					resultado+="\n";
				}
				resultado+=rs.getString(1)+" "+rs.getString(2)+" "+rs.getString(3);
			}
			if (resultado.equals("")){
				// Placeholder returned when no row matched.
				resultado="No existen resultados";
			}
			rs.close();
			st.close();
			tx.commit();

		} catch (SQLException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		} catch (HibernateException e) {
			e.printStackTrace();
			if (tx != null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		}		  	

	}

	@Override
	public String getResultadoUnico() throws QGException {			
		return resultado;
	}

	@Override
	public void setValorParametro(String nombre, String valor)
			throws QGException {
		if(nombre.equalsIgnoreCase("Experiment")){
			Experiment = valor;
		} else {
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
		
	}

}
