/*
 * Tests the event tool inside an embedded Felix OSGi framework, built fresh for each test method,
 * and checks what the tool registers as services in that framework's bundle context. The tests
 * cover the activator, placing an event through a dialog, saving and loading events as DBNodes,
 * editing annotations in the property sheet, blinking, and offscreen OpenGL drawing. Static state
 * is shared across tests: the professional flag, DataObject.selectedObjects and
 * RenderSettings.layers. Each test that changes one of these resets it straight after use.
 */
package com.belteza.event;

import static org.junit.Assert.*;

import com.jogamp.opengl.*;
import com.l2fprod.common.propertysheet.*;
import com.belteza.api.SystemSettings;
import com.belteza.api.data.*;
import com.belteza.api.data.management.DBNode;
import com.belteza.api.rendering.*;

import gov.nasa.worldwind.geom.Vec4;

import java.awt.*;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.*;
import javax.swing.Timer;

import org.apache.felix.framework.Felix;
import org.junit.*;
import org.osgi.framework.*;

public class EventToolTest
{
	private final Felix framework = new Felix(null);
	private BundleContext context;

	@Before
	public void start() throws Exception
	{
		framework.start();
		context = framework.getBundleContext();
	}

	@After
	public void stop() throws Exception
	{
		framework.stop();
		// Felix stops asynchronously, and 0 waits without limit, so the framework has fully
		// stopped before the next test starts.
		framework.waitForStop(0);
	}

	private <T> List<T> services(Class<T> type) throws Exception
	{
		// The Class overload of getServiceReferences returns an empty collection when nothing
		// matches, so the result is empty rather than null.
		return context.getServiceReferences(type, null).stream().map(context::getService).collect(Collectors.toList());
	}

	private EventObject load(EventTool tool, Vec4 point, boolean enabled)
	{
		EventObject event = new EventObject("Fire", point, context);
		event.setEnabled(enabled);
		// The event goes through the tool's DBNode loader so that the tool registers it, which
		// makes it visible to services(DataObject.class).
		return (EventObject)tool.createObjectDBNode(event.toDBNode());
	}

	@Test
	public void startsTheToolOnlyInAProfessionalHostAndUnloadsItsEvents() throws Exception
	{
		Activator activator = new Activator();
		activator.start(context);
		// The professional flag is still false here, so starting the activator registers no
		// handler.
		assertTrue(services(DataObjectHandlerInterface.class).isEmpty());

		SystemSettings.setProfessional(true);
		activator.start(context);
		// The flag is static, so it is cleared at once to keep it from leaking into later tests.
		SystemSettings.setProfessional(false);
		EventTool tool = (EventTool)services(DataObjectHandlerInterface.class).get(0);
		EventObject unloaded = load(tool, Vec4.ZERO, true), kept = load(tool, Vec4.ZERO, true);
		// Only the unloaded event's service disappears, and the other event stays registered.
		tool.unload(unloaded);
		assertEquals(Arrays.asList(kept), services(DataObject.class));
		activator.stop(context);
		// Stopping the activator unregisters every event the tool still holds.
		assertTrue(services(DataObject.class).isEmpty());
	}

	// Types the name and presses the button, as a person would.
	private static void answer(Container container, String name, String button)
	{
		for(Component component : container.getComponents())
		{
			// Every text field receives the name, and only a button whose label matches is
			// clicked. Nested containers are searched recursively.
			if(component instanceof JTextField)
			{
				((JTextField)component).setText(name);
			}
			else if(component instanceof JButton && button.equals(((JButton)component).getText()))
			{
				((JButton)component).doClick();
			}
			else if(component instanceof Container)
			{
				answer((Container)component, name, button);
			}
		}
	}

	private void place(EventTool tool, String name, String button)
	{
		// The timer runs on the event dispatch thread every 300 ms. The test reads the result
		// right after loadData returns, so it relies on loadData blocking until the timer has
		// answered the dialog.
		Timer person = new Timer(300, e -> Arrays.stream(Window.getWindows()).forEach(window -> answer(window, name, button)));
		person.start();
		tool.loadData(null, new Vec4(1, 2, 3));
		person.stop();
	}

	@Test
	public void placesAnEventNamedInTheDialog() throws Exception
	{
		EventTool tool = new EventTool(context);
		place(tool, "Fire", "OK");
		DataObject fire = services(DataObject.class).get(0);
		assertEquals("Fire", fire.getName());
		assertTrue(fire.isEnabled());
		assertEquals(new Vec4(1, 2, 3), fire.getLocationAsVec4());

		// An empty name confirmed with OK still places an event, under the default name "Event".
		// Cancel places nothing, so exactly one new event remains once fire is removed.
		place(tool, "", "OK");
		place(tool, "Smoke", "Cancel");
		List<DataObject> events = services(DataObject.class);
		events.remove(fire);
		assertEquals(1, events.size());
		assertEquals("Event", events.get(0).getName());
	}

	@Test
	public void savesAndLoadsEventsAsDBNodes() throws Exception
	{
		new EventTool(context);
		DataObjectHandlerInterface handler = services(DataObjectHandlerInterface.class).get(0);
		EventObject saved = new EventObject("Fire", new Vec4(1, 2, 3), context);
		saved.setAnnotationText("Hall");
		DBNode node = saved.toDBNode();

		EventObject loaded = (EventObject)handler.createObjectDBNode(node);
		assertEquals("Fire", loaded.getName());
		assertEquals("Hall", loaded.getAnnotationText());
		assertEquals(Arrays.asList(loaded), services(DataObject.class));

		// A node whose tag is not the event's tag is rejected with null.
		node.setTagID("Route");
		assertNull(handler.createObjectDBNode(node));
	}

	@Test
	public void editsTheAnnotationOfTheSelectedEventsInThePropertySheet() throws Exception
	{
		EventObject edited = new EventObject("Fire", Vec4.ZERO, context), peer = new EventObject("Smoke", Vec4.ZERO, context);
		List<Object> changes = new ArrayList<>();
		edited.addPropertyChangeListener(changes::add);
		Field sheet = DataObject.class.getDeclaredField("sheet");
		sheet.setAccessible(true);
		// Reflection reads the protected sheet. Index 1 is taken as the annotation property, and
		// the next two asserts confirm it.
		Property annotation = ((PropertySheetPanel)sheet.get(edited)).getProperties()[1];
		assertEquals("Annotation", annotation.getDisplayName());
		assertEquals("Advanced", annotation.getCategory());

		// With both events selected, a value set on one sheet also reaches the peer. The list is
		// static, so it is cleared straight away.
		DataObject.selectedObjects.addAll(Arrays.asList(edited, peer));
		annotation.setValue("Hall");
		DataObject.selectedObjects.clear();
		assertEquals("Hall", edited.getAnnotationText());
		assertEquals("Hall", peer.getAnnotationText());
		assertFalse(changes.isEmpty());
	}

	@Test
	public void blinksTheIconsOfEnabledEvents() throws Exception
	{
		EventTool tool = new EventTool(context);
		// Blink notifications arrive on another thread, hence the copy-on-write list.
		List<Object> blinked = new CopyOnWriteArrayList<>();
		load(tool, Vec4.ZERO, true).addPropertyChangeListener(e -> blinked.add(e.getSource()));
		load(tool, Vec4.ZERO, false).addPropertyChangeListener(e -> blinked.add(e.getSource()));
		Thread.sleep(2500);
		// The sleep of 2500 ms allows several blink ticks. The set collapses repeated sources, so
		// only the enabled event must have blinked.
		assertEquals(1, new HashSet<>(blinked).size());
		assertTrue(((DataObject)blinked.get(0)).isEnabled());
	}

	@Test
	public void drawsTheIconsOfEnabledEvents() throws Exception
	{
		// This holds one row of 100 pixels at 4 RGBA bytes each.
		ByteBuffer pixels = ByteBuffer.allocate(100 * 4);
		SwingUtilities.invokeAndWait(() ->
		{
			// Clearing the static layers leaves only this tool's layer to draw.
			RenderSettings.layers.clear();
			EventTool tool = new EventTool(context);
			load(tool, new Vec4(20, 80, 0), true);
			load(tool, new Vec4(80, 80, 0), false);

			GLProfile profile = GLProfile.get(GLProfile.GL2);
			GLAutoDrawable frame = GLDrawableFactory.getFactory(profile).createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, 100, 100);
			frame.display();
			frame.getContext().makeCurrent();
			GL2 gl = frame.getGL().getGL2();
			// The orthographic range 0..100 matches the 100x100 surface, so an event at (20, 80)
			// lands on pixel column 20 of row 80.
			gl.glOrtho(0, 100, 0, 100, -1, 1);
			gl.glClear(GL.GL_COLOR_BUFFER_BIT);
			for(BeltezaRenderLayer layer : RenderSettings.layers)
			{
				layer.render(gl, Vec4.ZERO, false);
			}
			gl.glReadPixels(0, 80, 100, 1, GL.GL_RGBA, GL.GL_UNSIGNED_BYTE, pixels);
		});
		// The buffer is big-endian, so getInt yields R,G,B,A. A red pixel gives 0xFF0000FF, and
		// >>> 8 turns that into 0xFF0000. The disabled event at column 80 stays at the cleared
		// black.
		assertEquals(0xFF0000, pixels.getInt(20 * 4) >>> 8);
		assertEquals(0, pixels.getInt(80 * 4) >>> 8);
	}
}
