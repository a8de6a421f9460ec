// Stand-in for Fabric Loader: a system class loader passing the game's and the mod's classes through Mixin.
package net.fabricmc.loader;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class StandInClassLoader extends ClassLoader {
	/** Served libraries, test tools and this loader. */
	private static final Pattern PARENT = Pattern.compile(
		"(java|org\\.spongepowered|org\\.objectweb|com\\.google|org\\.junit|org\\.opentest4j|org\\.apiguardian|org\\.apache\\.maven|net\\.fabricmc\\.loader)\\..*"
	);

	private Map<String, Object> metadata;
	private IMixinTransformer transformer;

	public StandInClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			URL url = PARENT.matcher(name).matches() ? null : getParent().getResource(name.replace('.', '/') + ".class");
			if (url == null || url.getProtocol().equals("jrt")) {
				return super.loadClass(name, resolve);
			}
			try (InputStream in = url.openStream()) {
				byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	/** Starts Mixin on the first class defined here. */
	@SuppressWarnings("unchecked")
	private synchronized IMixinTransformer transformer() throws IOException {
		if (this.transformer == null) {
			try (Reader reader = new InputStreamReader(getParent().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
				this.metadata = new Gson().fromJson(reader, Map.class);
			}
			MixinBootstrap.init();
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			// Takes each mixins entry as a config name; Fabric Loader also accepts objects that
			// name a config and its side.
			for (String config : (List<String>) this.metadata.get("mixins")) {
				Mixins.addConfiguration(config);
			}
			try {
				Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
				gotoPhase.setAccessible(true);
				gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
				gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			this.transformer = StandInMixinService.transformer;
		}
		return this.transformer;
	}

	/** Invokes the mod's main, then its client entrypoints, as the game starts. */
	@SuppressWarnings("unchecked")
	public static void invokeEntrypoints() throws ReflectiveOperationException {
		StandInClassLoader loader = (StandInClassLoader) getSystemClassLoader();
		Map<String, List<String>> entrypoints = (Map<String, List<String>>) loader.metadata.get("entrypoints");
		for (String[] kind : new String[][] {{"main", "onInitialize"}, {"client", "onInitializeClient"}}) {
			// Each entry is used as a class built by its no-argument constructor; Fabric Loader
			// also accepts method and field references.
			for (String name : entrypoints.get(kind[0])) {
				Object entrypoint = Class.forName(name, true, loader).getConstructor().newInstance();
				entrypoint.getClass().getMethod(kind[1]).invoke(entrypoint);
			}
		}
	}
}
