package zentavia.methods;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.InitSessionFactory;
import zentavia.datatypes.QGException;

/**
 * Checks that the SubmissionDate and ReleaseDate entries of one experiment have the form
 * yyyy-MM-dd. The result holds one message per date that fails, or a success message when none
 * fail.
 */
public class CorrectitudSintacticaFechaBooleano extends MetodoResultadoUnico{
	
	// Valor del parametro.
	private String Experiment;
	
	// Valor de la metrica.
	private String resultado="";
	
	public void ejecutar() throws QGException {
		
		Transaction tx = null;

		Session session = InitSessionFactory.getInstance().getCurrentSession();
		
		// Both queries share one transaction, committed only at the end. On a SQL or Hibernate
		// error the trace is printed, the transaction is rolled back if still active, and the
		// error is thrown as a QGException.
		try {
		
			tx=session.beginTransaction();
			//se une la tabla identifiable con el ontology entry para saber la fecha de submission
			PreparedStatement stSub = session.connection().prepareStatement(
					"select distinct i.identifier, o.category, o.value "+
					"from marraydb.tt_identifiable as i, marraydb.tt_annotations_t_descriptio as d, marraydb.tt_description as dd, marraydb.tt_ontologyentry as o "+
					"where i.identifier = ? "+
					"and i.job_id = o.job_id "+
					"and o.category='SubmissionDate' ");
			// The experiment identifier is bound as a parameter, not concatenated into the SQL.
			stSub.setString(1, this.Experiment);
			ResultSet rs = stSub.executeQuery();
			String fechaSub = null;
			while (rs.next()) {
				fechaSub = rs.getString(3);
				String[] fs = fechaSub == null ? new String[0] : fechaSub.split("-");
				
				// A newline is added whenever resultado already has text, even if the current date
				// then passes.
				if (!this.resultado.equals("")){
					this.resultado += "\n";
				}
				// The year is only length-checked, never parsed. Month and day must also be
				// exactly two characters each.
				if ( (fs.length==3) && (fs[0].length()==4) && (fs[1].length()==2) && (fs[2].length()==2) ) {
					// parte la fecha en el '-' y corrobora que el primer elemento tenga 4 caracteres (el año). y dsp verifica los otros 2ts (mes y dia)
					boolean error=false;
					
					//Verifico sintaxis de un entero
					try {
						// A value that is not an integer makes parseInt throw, which counts as a
						// format error.
						int mes = Integer.parseInt(fs[1]);
						//Verifico sintaxis de un entero correspondiente a un mes del año
						error = ( (mes<1) || (mes > 12) );
					} catch (Exception e) {
						error=true;
					}
					
					// The day is checked only when the month passed. It must be in the range 1..31
					// whatever the month, so "2020-02-31" is accepted.
					if (!error){//si dio bien la verificacion del mes
						try {
							int dia = Integer.parseInt(fs[2]);
							//Verifico sintaxis de un entero correspondiente al dia de un mes.
							error = ( (dia<1) || (dia > 31) );
						} catch (Exception e) {
							error=true;
						}			
					}
					
					//Si existio error escribo un mensaje descriptivo en el resultado
					if (error){
						this.resultado+="La SubmissionDate no tiene el formato yyyy-MM-dd: "+fechaSub;
					}
				}
				else{
					//mensaje de error de sintaxis
					this.resultado+="La SubmissionDate no tiene el formato yyyy-MM-dd: "+fechaSub;
				}
			}

			PreparedStatement stRel = session.connection().prepareStatement(
					"select distinct i.identifier, o.category, o.value "+
					"from marraydb.tt_identifiable as i, marraydb.tt_annotations_t_descriptio as d, marraydb.tt_description as dd, marraydb.tt_ontologyentry as o "+
					"where i.identifier = ? "+
					"and i.job_id = o.job_id "+
					"and o.category='ReleaseDate' ");
			stRel.setString(1, this.Experiment);
			rs = stRel.executeQuery();

			String fechaRel = null;
			while (rs.next()) {
				fechaRel = rs.getString(3);
				String[] fs = fechaRel == null ? new String[0] : fechaRel.split("-");
				
				if (!this.resultado.equals("")){
					this.resultado += "\n";
				}
				if ( (fs.length==3) && (fs[0].length()==4) && (fs[1].length()==2) && (fs[2].length()==2) ) {
					// parte la fecha en el '-' y corrobora que el primer elemento tenga 4 caracteres (el año). y dsp verifica los otros 2ts (mes y dia)
					boolean error=false;
					
					//Verifico sintaxis de un entero
					try {
						int mes = Integer.parseInt(fs[1]);
						//Verifico sintaxis de un entero correspondiente a un mes del año
						error = ( (mes<1) || (mes > 12) );
					} catch (Exception e) {
						error=true;
					}
					
					if (!error){//si dio bien la verificacion del mes
						try {
							int dia = Integer.parseInt(fs[2]);
							//Verifico sintaxis de un entero correspondiente al dia de un mes.
							error = ( (dia<1) || (dia > 31) );
						} catch (Exception e) {
							error=true;
						}			
					}
					
					//Si existio error escribo un mensaje descriptivo en el resultado
					if (error){
						this.resultado+="La ReleaseDate no tiene el formato yyyy-MM-dd: "+fechaRel;
					}
				}
				else{
					//mensaje de error de sintaxis
					this.resultado+="La ReleaseDate no tiene el formato yyyy-MM-dd: "+fechaRel;
				}
			}
			// Empty here means neither loop wrote a message. This includes the case where the
			// experiment has no date rows at all.
			if (this.resultado.equals("")){
				this.resultado = "Las fechas ReleaseDate y Submission tienen el formato yyyy-MM-dd";
			}
			rs.close();
			stSub.close();
			stRel.close();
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
		if(nombre.equalsIgnoreCase("Experiment")){
			this.Experiment=valor;
		}
		else{
			throw new QGException("\""+nombre+"\" no es un argumento válido para este método");
		}
	}
}
