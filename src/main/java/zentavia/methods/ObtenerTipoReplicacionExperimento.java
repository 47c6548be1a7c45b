/*
 * Reports the quality-control description of one experiment's design: the identifier, the
 * description text, and the category and value of its QualityControlDescriptionType annotation.
 * Experiment is compared by equality and must be set before ejecutar. getResultadoUnico returns
 * one space-separated line or "No existen resultados".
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

public class ObtenerTipoReplicacionExperimento extends MetodoResultadoUnico{
	
	private String Experiment;
	private String resultado="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			// The description is the one referenced by the design's qualitycontroldescription_id,
			// and only its annotations of that category are joined.
			PreparedStatement st = session.connection().prepareStatement("select distinct i.identifier, d.text, o.category, o.value from "+
				" marraydb.tt_ontologyentry as o, marraydb.tt_annotations_t_descriptio as a, marraydb.tt_description as d,"+
				" marraydb.tt_experimentdesign as ed, marraydb.tt_identifiable i where i.identifier = ? and o.category = 'QualityControlDescriptionType' "+
				"and a.annotations_id = o.id and d.id = a.t_description_id "+
				"and ed.qualitycontroldescription_id = d.id and ed.t_experiment_id = i.id");
			st.setString(1, Experiment);
			ResultSet rs = st.executeQuery();
			// Only the first row is used, so a description with several matching annotations
			// yields one of them in database order.
			if (rs.next()){
				if (!resultado.equals("")){
					resultado+="\n";
				}
				// A null column, such as a description without text, appears as "null".
				resultado+=rs.getString(1)+" "+rs.getString(2)+" "+rs.getString(3)+" "+rs.getString(4);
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
