/*
 * Lists the people registered as providers of one experiment together with their roles, one line
 * per distinct row as "firstName lastName role". The experiment is found by matching the
 * Experiment parameter against identifiers with LIKE, so the parameter must be set first. ejecutar
 * runs the query in a transaction and getResultadoUnico returns the text.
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

public class ObtenerOperadoresExperimento extends MetodoResultadoUnico{
	
	private String Experiment;
	private String resultado="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			// The left joins keep providers that have no role; their role column is null and shows
			// up as "null" in the line. The id subquery must yield at most one row or the database
			// rejects the query, which ends in QGException.
			PreparedStatement st = session.connection().prepareStatement("select distinct p.firstName, p.lastName, o.value from "+
			" marraydb.tt_identifiable as personId, marraydb.tt_providers_t_experiment as pe, marraydb.tt_person as p left join marraydb.tt_roles_t_contact as r on r.t_contact_id = p.id left join"+
  			" marraydb.tt_ontologyentry as o on r.roles_id = o.id where pe.t_experiment_id = (select id from marraydb.tt_identifiable where identifier like ?) "+
			"and personId.id = p.id\tand pe.providers_id = p.id");
			// No wildcard is added, so the value matches literally unless it carries its own % or
			// _.
			st.setString(1, Experiment);
			ResultSet rs = st.executeQuery();
			while (rs.next()){
				if (!resultado.equals("")){
					resultado+="\n";
				}
				resultado+=rs.getString(1)+" "+rs.getString(2)+" "+rs.getString(3);
			}
			if (resultado.equals("")){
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
