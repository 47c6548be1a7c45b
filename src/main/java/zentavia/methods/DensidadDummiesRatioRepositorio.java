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
 * Repository-wide share of identifiable rows not marked dummy = 1, stored as a plain decimal
 * string.
 */
public class DensidadDummiesRatioRepositorio extends MetodoResultadoUnico{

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
			double ratio;
						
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
			
			// Se evita una division por 0.
			if (cantidadIdentifiable == 0) {
				cantidadIdentifiable++;
			}
			// Example: 1000 rows with 120 dummies gives 880 / 1000 = 0.88.
			ratio = (cantidadIdentifiable - cantidadDummy) / (double)cantidadIdentifiable;
			this.resultado = "" + ratio;
				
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
		// Accepts only "Repository", in any case, and discards the value.
		// DensidadDummiesDesviacionRepositorio expects "Repositorio" instead.
		if(nombre.equalsIgnoreCase("Repository")){
			// El valor del repositorio no se utiliza.
		}
		else{
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
	}
}
