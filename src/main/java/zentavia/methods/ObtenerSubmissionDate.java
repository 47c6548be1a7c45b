/*
 * Reports the SubmissionDate annotation of one experiment, found by exact identifier, one line per
 * distinct row as "identifier category value". The query walks from the identifiable row to its
 * description, through the annotation link table to the ontology entry, keeping entries of
 * category SubmissionDate. The Experiment parameter must be set before ejecutar; getResultadoUnico
 * then returns the text or "No existen resultados".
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

public class ObtenerSubmissionDate extends MetodoResultadoUnico{
	
	private String Experiment;
	private String resultado="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			// The description is joined through its describable id, so an annotation on any
			// description of the experiment counts.
			PreparedStatement st = session.connection().prepareStatement("select distinct i.identifier, o.category, o.value from marraydb.tt_identifiable as i,"+
				"\tmarraydb.tt_annotations_t_descriptio as d, marraydb.tt_description as dd, marraydb.tt_ontologyentry as o where i.identifier = ? and i.id = dd.t_describable_id "+
				"and dd.id = d.t_description_id and o.id = d.annotations_id and o.category='SubmissionDate'");
			st.setString(1, Experiment);
			ResultSet rs = st.executeQuery();
			// Every row is kept, so several submission dates give several lines.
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
