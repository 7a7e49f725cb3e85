/*
 * Builds batches of task definitions and runs them through executeTasks on a manager created with
 * an editor context. Each definition names an API, the typed arguments that construct it, a method
 * name and that method's typed arguments, all produced by the _params helpers. After each run the
 * test reads the state, message and cause of the returned result, then queries storage through
 * fresh client-factory APIs to confirm what the tasks did.
 */
package com.solmevo.r01m.services;

import static com.solmevo.r01m.services.R01MContentTestContents.editor;
import static com.solmevo.r01m.services.R01MContentTestContents.freshName;
import static com.solmevo.r01m.services.R01MContentTestContents.savedContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solmevo.r01m.context.R01MUserContext;
import com.solmevo.r01m.exceptions.R01MSecurityException;
import com.solmevo.r01m.objects.R01MTaskDef;
import com.solmevo.r01m.objects.R01MTaskExecResult;
import com.solmevo.r01m.objects.R01MTaskParam;
import com.solmevo.r01m.objects.contentmodel.R01MContent;

import java.util.LinkedList;

import org.junit.Test;

/**
 * Batch tasks (R01MTaskManagerAPI.executeTasks): each task builds its API by reflection and calls
 * one of its methods. The result of the last task tells how it went.
 */
public class R01MTaskManagerAPITest {
	/**
	 * The same path is given to createFolder and later to checkFolder, so the two must agree.
	 */
	private static final String WA_PATH = "/r01m/workareas/r01mWorkArea";

	@Test
	public void executeTasksOfTheContentModelAndRawDataAPIs() throws Exception {
		R01MUserContext ctx = editor();
		R01MContent content = savedContent(ctx);
		// A fresh name on every run means the folder being created was not made by an earlier run.
		String folder = "/" + freshName();
		LinkedList tasks = new LinkedList();
		// The first list builds the API and the second is the argument list of the named method,
		// matched by the declared classes rather than the runtime classes of the values.
		tasks.add(new R01MTaskDef(R01MTaskDef.CONTENTMODELAPI,_params(R01MUserContext.class,ctx),
								  "deleteContent",_params(String.class,content.getOid())));
		tasks.add(new R01MTaskDef(R01MTaskDef.RAWDATAAPI,_params(R01MUserContext.class,ctx),
								  "createFolder",_params(String.class,WA_PATH,String.class,folder)));

		// Both tasks run in list order in one call: first the delete, then the folder creation.
		R01MTaskExecResult result = new R01MTaskManagerAPI(ctx).executeTasks(tasks);
		assertTrue(_ok(result));
		// The side effects are confirmed through new API clients, because the result only carries
		// a state, a message and a cause.
		assertFalse(R01MClientFactory.getContentModelAPI(ctx).checkContentExistence(content.getOid()));
		assertTrue(R01MClientFactory.getRawDataAPI(ctx).checkFolder(WA_PATH,folder));
	}
	@Test
	public void aTaskWithoutParametersIsRun() throws Exception {
		R01MUserContext ctx = editor();
		LinkedList tasks = new LinkedList();
		// A method that takes no arguments is given null rather than an empty parameter list.
		tasks.add(new R01MTaskDef(R01MTaskDef.CONTENTMODELAPI,_params(R01MUserContext.class,ctx),"getNoticesReadByUserLazy",null));
		R01MTaskExecResult result = new R01MTaskManagerAPI(ctx).executeTasks(tasks);
		assertTrue(_ok(result));
		// On success the message is the fixed text "OK" and no cause is kept.
		assertEquals("OK",result.getMsg());
		assertNull(result.getCauseExc());
	}
	@Test
	public void failedTasksAndContexts() throws Exception {
		try {
			// Without a context the call throws a security exception instead of returning a failed
			// result, even for an empty list.
			new R01MTaskManagerAPI(null).executeTasks(new LinkedList());
			fail("no context");
		} catch (R01MSecurityException secEx) {
			// refused
		}
		R01MUserContext ctx = editor();
		R01MTaskManagerAPI api = new R01MTaskManagerAPI(ctx);
		// an API the manager does not run
		LinkedList tasks = new LinkedList();
		// The named class is the task definition itself, which the manager does not run; this is
		// reported as a failed result rather than thrown.
		tasks.add(new R01MTaskDef(R01MTaskDef.class.getName(),null,"getApi",null));
		assertFalse(_ok(api.executeTasks(tasks)));
		// a method that fails: the result keeps the cause; the tasks after it still run
		R01MContent content = savedContent(ctx);
		tasks = new LinkedList();
		tasks.add(new R01MTaskDef(R01MTaskDef.CONTENTMODELAPI,_params(R01MUserContext.class,ctx),
								  "deleteContent",_params(String.class,"r01mNoContent")));
		R01MTaskExecResult result = api.executeTasks(tasks);
		assertFalse(_ok(result));
		assertTrue(result.getCauseExc().getMessage().indexOf("r01mNoContent") >= 0);
		// The failing delete stays first in the list, so the two tasks run as failed delete then
		// real delete, and the call reports OK.
		tasks.add(new R01MTaskDef(R01MTaskDef.CONTENTMODELAPI,_params(R01MUserContext.class,ctx),
								  "deleteContent",_params(String.class,content.getOid())));
		assertTrue(_ok(api.executeTasks(tasks)));
		assertFalse(R01MClientFactory.getContentModelAPI(ctx).checkContentExistence(content.getOid()));
		// the content data API is built with a context and a content: not without them
		tasks = new LinkedList();
		// The content data API gets null construction parameters here, so it cannot be
		// instantiated and the message starts with the manager's fixed instantiation-failure text.
		tasks.add(new R01MTaskDef(R01MTaskDef.CONTENTDATAAPI,null,"submmitContent",_params(String.class,content.getOid())));
		result = api.executeTasks(tasks);
		assertFalse(_ok(result));
		assertTrue(result.getMsg().startsWith("No se ha podido crear una instancia"));
	}
/////////////////////////////////////////////////////////////////////////////////////////
//	PRIVATE
/////////////////////////////////////////////////////////////////////////////////////////
	private static LinkedList _params(final Class type,final Object value) {
		LinkedList params = new LinkedList();
		params.add(new R01MTaskParam(type,value));
		return params;
	}
	/**
	 * Builds a two-entry list in argument order: the first pair comes first, matching the target
	 * method's signature.
	 */
	private static LinkedList _params(final Class type1,final Object value1,final Class type2,final Object value2) {
		LinkedList params = _params(type1,value1);
		params.add(new R01MTaskParam(type2,value2));
		return params;
	}
	/**
	 * Reduces a result to its state flag so that assertions read as one boolean.
	 */
	private static boolean _ok(final R01MTaskExecResult result) throws Exception {
		return result.isStateOK();
	}
}
