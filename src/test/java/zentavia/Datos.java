package zentavia;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

import org.hibernate.Session;
import org.hibernate.Transaction;

import zentavia.dao.CatalogoDAO;
import zentavia.dao.InitSessionFactory;
import zentavia.dao.TipoObjetoDAO;
import zentavia.dao.UsuarioDAO;
import zentavia.datatypes.Dimension;
import zentavia.datatypes.Factor;
import zentavia.datatypes.FactorAdaptado;
import zentavia.datatypes.Metodo;
import zentavia.datatypes.MetodoAdaptado;
import zentavia.datatypes.Metrica;
import zentavia.datatypes.MetricaAdaptada;
import zentavia.datatypes.Objetivo;
import zentavia.datatypes.Parametro;
import zentavia.datatypes.Pregunta;
import zentavia.datatypes.QGException;
import zentavia.datatypes.TipoObjeto;
import zentavia.datatypes.Usuario;
import zentavia.datatypes.ValorParametro;
import zentavia.methods.MetodoEjecutable;

/**
 * Datos de prueba en la base de la aplicacion y en el repositorio medido (marraydb).
 */
public class Datos {

	private static final String[] TABLAS = { "tt_identifiable", "tt_experiment", "tt_namevaluetype",
			"tt_description", "tt_ontologyentry", "tt_annotations_t_descriptio", "tt_experimentdesign",
			"tt_types_t_experimentdesign", "tt_person", "tt_providers_t_experiment", "tt_roles_t_contact",
			"tt_physicalbioassay", "tt_bioassaytreatment", "tt_protocolapplication", "tt_bioassays_t_experiment" };

	/** Ejecuta una sentencia con sus valores como parametros. */
	public static void sql(String sentencia, Object... valores) throws SQLException {
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		Transaction tx = session.beginTransaction();
		try {
			PreparedStatement ps = session.connection().prepareStatement(sentencia);
			for (int i = 0; i < valores.length; i++)
				ps.setObject(i + 1, valores[i]);
			ps.execute();
			tx.commit();
		} finally {
			if (tx.isActive()) tx.rollback();
		}
	}

	/** Inserta una fila en la tabla de marraydb, con los valores en el orden de sus columnas. */
	public static void fila(String tabla, Object... valores) throws SQLException {
		String marcas = "?";
		for (int i = 1; i < valores.length; i++)
			marcas += ", ?";
		sql("insert into marraydb." + tabla + " values (" + marcas + ")", valores);
	}

	/** Deja marraydb sin filas. */
	public static void vaciarRepositorio() throws SQLException {
		for (String t : TABLAS)
			sql("delete from marraydb." + t);
	}

	/** Un experimento: identifiable (id, identifier, job_id, dummy) y experiment (id). */
	public static void experimento(int id, String identifier, int jobId) throws SQLException {
		fila("tt_identifiable", id, identifier, jobId, 0);
		fila("tt_experiment", id);
	}

	/** E-1 (trabajo 10) y tres identificables mas de su trabajo, uno dummy: ratio 0.75. */
	public static void experimentoConDummy() throws SQLException {
		vaciarRepositorio();
		experimento(1, "E-1", 10);
		fila("tt_identifiable", 2, "E-1-a", 10, 0);
		fila("tt_identifiable", 3, "E-1-b", 10, 0);
		fila("tt_identifiable", 4, "E-1-c", 10, 1);
	}

	/** Ejecuta el metodo con un valor para cada parametro nombrado y devuelve su valor unico. */
	public static String medir(MetodoEjecutable me, String... nombresYValores) throws QGException {
		MetodoAdaptado ma = new MetodoAdaptado();
		ma.setId(1);
		ma.setMetodo(new Metodo());
		ma.getMetodo().setParametros(new ArrayList<Parametro>());
		me.setMetodoAdaptado(ma);
		for (int i = 0; i < nombresYValores.length; i += 2)
			me.setValorParametro(nombresYValores[i], nombresYValores[i + 1]);
		me.ejecutar();
		return me.getResultado().get(0).getValor();
	}

	/** Un usuario guardado con ese nombre y contraseña (uno nuevo si el nombre no existe). */
	public static Usuario usuario(String nombre, String password) {
		Usuario u = UsuarioDAO.login(nombre, password);
		if (u != null) return u;
		u = new Usuario();
		u.setNombre(nombre);
		u.setEmail(nombre + "@localhost");
		u.setPassword(password);
		Session session = InitSessionFactory.getInstance().getCurrentSession();
		session.beginTransaction();
		UsuarioDAO.guardarUsuario(session, u);
		session.getTransaction().commit();
		return u;
	}

	/** Un tipo de objeto guardado, con clase o consulta. */
	public static TipoObjeto tipo(String nombre, String clase, String query) {
		TipoObjeto t = new TipoObjeto();
		t.setNombre(nombre);
		t.setClase(clase);
		t.setQuery(query);
		ArrayList<TipoObjeto> tipos = new ArrayList<TipoObjeto>();
		tipos.add(t);
		TipoObjetoDAO.guardarTiposObjeto(tipos);
		return t;
	}

	/** Una dimension, un factor y una metrica nuevos, con ese nombre. */
	public static Metrica metrica(String nombre) {
		Dimension d = new Dimension();
		d.setNombre(nombre);
		d.setFactores(new HashSet<Factor>());
		Factor f = new Factor();
		f.setNombre(nombre);
		f.setDimension(d);
		f.setMetricas(new HashSet<Metrica>());
		d.getFactores().add(f);
		Metrica m = new Metrica(nombre, "");
		m.setFactor(f);
		m.setMetodos(new HashSet<Metodo>());
		f.getMetricas().add(m);
		CatalogoDAO.guardarDimension(d);
		return m;
	}

	/** Un metodo guardado de la metrica; con tipo, tiene el parametro Experiment de ese tipo. */
	public static Metodo metodo(Metrica m, String clase, TipoObjeto tipo) {
		Metodo mt = new Metodo();
		mt.setNombre(clase);
		mt.setClase(clase);
		mt.setMetrica(m);
		mt.setParametros(new ArrayList<Parametro>());
		if (tipo != null) {
			Parametro p = new Parametro();
			p.setNombre("Experiment");
			p.setTipo(tipo);
			mt.getParametros().add(p);
		}
		CatalogoDAO.guardarMetodo(mt);
		m.getMetodos().add(mt);
		return mt;
	}

	/** Un objetivo sin guardar: una pregunta que adapta la metrica con los metodos, cada parametro con el valor. */
	public static Objetivo objetivo(String nombre, Metrica m, String valor, Metodo... metodos) {
		Objetivo ob = new Objetivo();
		ob.setNombre(nombre);
		ob.setFecha(new Date());
		ob.setPreguntas(new ArrayList<Pregunta>());
		Pregunta p = new Pregunta();
		p.setDescripcion("pregunta de " + nombre);
		ob.getPreguntas().add(p);
		FactorAdaptado fa = new FactorAdaptado();
		fa.setFactor(m.getFactor());
		fa.setMetricasAdaptadas(new ArrayList<MetricaAdaptada>());
		p.setFactorAdaptado(fa);
		MetricaAdaptada ma = new MetricaAdaptada();
		ma.setMetrica(m);
		ma.setFactorAdaptado(fa);
		ma.setMetodosAdaptados(new ArrayList<MetodoAdaptado>());
		fa.getMetricasAdaptadas().add(ma);
		for (Metodo mt : metodos) {
			MetodoAdaptado mta = new MetodoAdaptado();
			mta.setNombre(mt.getNombre());
			mta.setMetodo(mt);
			mta.setMetricaAdaptada(ma);
			mta.setValores(new ArrayList<ValorParametro>());
			for (Parametro par : mt.getParametros()) {
				ValorParametro vp = new ValorParametro();
				vp.setParametro(par);
				vp.setValor(valor);
				mta.getValores().add(vp);
			}
			ma.getMetodosAdaptados().add(mta);
		}
		return ob;
	}
}
