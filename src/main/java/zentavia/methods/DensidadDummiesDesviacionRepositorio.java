package zentavia.methods;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

/**
 * Repository-wide version: counts every identifiable row and subtracts those with dummy = 1, with
 * no filter by experiment.
 */
public class DensidadDummiesDesviacionRepositorio extends MetodoResultadoUnico{

	// Valor de la metrica.
	private String resultado="";
	
	public void ejecutar() throws QGException {
		
		Transaction tx = null;

		Session session = InitSessionFactory.getInstance().getCurrentSession();
		
		try {
		
			tx=session.beginTransaction();
			Statement st = session.connection().createStatement();
			
			// Se inicializan las variables.
			int cantidadIdentifiable = 0; 
			int cantidadDummy = 0;
						
			// Cuento la cantidad de cosas identificables que hay en el repositorio.
			ResultSet rs = st.executeQuery(
					"select count(*) from marraydb.tt_identifiable ");
			
			if (rs.next()) {
				cantidadIdentifiable = rs.getInt(1);
			}
			
			// Cuento la cantidad de cosas identificables que han sido etiquetadas como dummies.
			rs = st.executeQuery(
					"select count(*) from marraydb.tt_identifiable "+
					"where marraydb.tt_identifiable.dummy = 1");
			
			if (rs.next()) {
				cantidadDummy = rs.getInt(1);
			}

			// La diferencia es el resultado.
			this.resultado = "" + (cantidadIdentifiable-cantidadDummy);
				
			rs.close();
			st.close();
			tx.commit();
			
		}
		catch (SQLException e) {
			e.printStackTrace();
			if(tx!=null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		}
		catch (HibernateException e) {
			e.printStackTrace();
			if(tx!=null && tx.isActive()){
				tx.rollback();
			}
			throw new QGException(e);
		}
	}

	public String getResultadoUnico() throws QGException {
		return resultado;
	}

	public void setValorParametro(String nombre, String valor)
	throws QGException {
		// Accepts only "Repositorio", in any case, and discards the value.
		// DensidadDummiesRatioRepositorio expects "Repository" instead.
		if(nombre.equalsIgnoreCase("Repositorio")){
			// El valor del repositorio no se utiliza.
		}
		else{
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
	}
}
