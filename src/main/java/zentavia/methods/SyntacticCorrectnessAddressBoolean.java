/*
 * Reads the rows for one id from db1_people and checks that the first column of each row has the
 * shape of a yyyy-MM-dd date, collecting one message per failing row. The value given under the
 * parameter name "Experiment" is bound as that id, so setValorParametro must run before ejecutar.
 * getResultadoUnico returns the messages, or an empty string when every row passes or none match.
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

public class SyntacticCorrectnessAddressBoolean extends MetodoResultadoUnico{
	
	private String person;
	private String result="";
		
	@Override
	public void ejecutar() throws QGException {
		Transaction tx = null;
		Session session = InitSessionFactory.getInstance().getCurrentSession();

		try {
			tx = session.beginTransaction();

			PreparedStatement st = session.connection().prepareStatement("select name, address from db1_people where id = ?");
			st.setString(1, person);
			ResultSet rs = st.executeQuery();
			String fechaSub=null;
			while (rs.next()){
				fechaSub = rs.getString(1);
				// A null column becomes an empty array, which fails the length check and reports
				// the value as "null".
				String fs[] = fechaSub == null ? new String[0] : fechaSub.split("-");
				// The newline is added before any row that follows a message, even a passing one,
				// so a passing row after a failure leaves a trailing line break.
				if (!result.equals("")){
					result+="\n";
				}
				// Checks shape first: "2008-07-15" splits into parts of lengths 4, 2 and 2. The
				// year is only length-checked and never parsed.
				if (fs.length==3 && fs[0].length()==4 && fs[1].length()==2 && fs[2].length()==2){
						boolean error=false;
						try{
							int mes = Integer.parseInt(fs[1]);
							error = (mes<1 || mes > 12);
						} catch (Exception e){
							error = true;
						}
						if (!error){
							try {
								int dia = Integer.parseInt(fs[2]);
								// Days are not checked per month, so "2008-02-31" passes while
								// "2008-13-01" already failed on the month.
								error = (dia<1 || dia > 31);
							} catch (Exception e){
								error = true;
							}
						}
						if (error){
							result += "La SubmissionDate no tiene el formato yyyy-MM-dd: "+fechaSub;
						}
				} else {
					result += "La SubmissionDate no tiene el formato yyyy-MM-dd: "+fechaSub;
				}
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
		return result;
	}

	@Override
	public void setValorParametro(String nombre, String valor)
			throws QGException {
		if(nombre.equalsIgnoreCase("Experiment")){
			person = valor;
		} else {
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
		
	}

}
