/*
 * Reads an activity date of the protocol applications carried out on one experiment's bioassays.
 * The experiment id comes from its identifier via LIKE, then the link table leads to physical
 * bioassays, their treatments and those treatments' protocol applications. The Experiment
 * parameter must be set before ejecutar; getResultadoUnico returns the date text or "No existen
 * resultados".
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

public class ObtenerTiempoRealizacionExperimento extends MetodoResultadoUnico{
	
	private String Experiment;
	private String resultado="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			// The id subquery must return at most one row, or the database rejects the query and
			// it ends in QGException.
			PreparedStatement st = session.connection().prepareStatement("select distinct p.activitydate from marraydb.tt_protocolapplication as p, marraydb.tt_bioassaytreatment as b,"+
			" marraydb.tt_physicalbioassay as ph, marraydb.tt_bioassays_t_experiment as be where be.t_experiment_id = (select id from marraydb.tt_identifiable where identifier like ?) "+
			"and p.t_bioevent_id = b.id and b.physicalbioassay_id = ph.id "+
			"and ph.id = be.bioassays_id");
			st.setString(1, Experiment);
			ResultSet rs = st.executeQuery();
			// Only the first row is read; with several distinct dates and no ORDER BY, which one
			// comes first is up to the database.
			if (rs.next()){
				// On a fresh instance the field is empty here, so the separator appears only when
				// ejecutar runs again on the same object.
				if (!resultado.equals("")){
					resultado+="\n";
				}
				resultado+=rs.getString(1);
			} else {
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
