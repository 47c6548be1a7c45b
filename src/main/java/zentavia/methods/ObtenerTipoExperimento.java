/*
 * Reports the ExperimentDesignType ontology entry of the experiment whose identifier equals the
 * Experiment parameter, reached through the experiment design and the design-type link table. Set
 * the parameter, call ejecutar, then read getResultadoUnico. The text is "identifier category
 * value" or "No existen resultados".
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

public class ObtenerTipoExperimento extends MetodoResultadoUnico{
	
	private String Experiment;
	private String resultado="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			PreparedStatement st = session.connection().prepareStatement("select distinct i.identifier, o.category, o.value from "+
				" marraydb.tt_identifiable as i, marraydb.tt_experimentdesign as d, marraydb.tt_types_t_experimentdesign as t, marraydb.tt_ontologyentry as o where i.identifier = ? and i.id = d.t_experiment_id "+
				"and d.id = t.t_experimentdesign_id and o.id = t.types_id "+
				"and o.category = 'ExperimentDesignType'");
			st.setString(1, Experiment);
			ResultSet rs = st.executeQuery();
			// Only the first row is kept, so a design with several types yields just one, picked
			// by the database's row order.
			if (rs.next()){
				if (!resultado.equals("")){
					resultado+="\n";
				}
				// A null column is written as "null" by string concatenation.
				resultado+=rs.getString(1)+" "+rs.getString(2)+" "+rs.getString(3);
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
