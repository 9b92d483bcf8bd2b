package com.dorlavia.srmi.strategy;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Map;

import unnamed.TypeNameRegistry;
import unnamed.cxl;
import unnamed.cxo;
import unnamed.cxq;
import unnamed.cxr;
import unnamed.cxs;
import unnamed.cxt;
import unnamed.cxv;
import unnamed.cxw;
import unnamed.cyt;
import unnamed.cyu;
import unnamed.cyv;

public class SrmiTypeAdapterFactory implements cxw {

	@Override
	public final <T> cxv<T> a(cxl gson, cyt<T> type) {

		final cxv<T> delegate = gson.a(this, type);
		final cxv<cxs> objectAdapter = gson.a(cxs.class);
		final cxv<cxo> arrayAdapter = gson.a(cxo.class);

		return new cxv<T>() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public final void a(cyv writer, T object) throws IOException {

				if (object == null) {
					writer.e();
					return;
				}

				// floating point values are written leniently so that NaN and infinities survive
				if (object instanceof Double || object instanceof Float) {
					final StringWriter stringWriter = new StringWriter();
					final cyv wrapperWriter = new cyv(stringWriter);
					wrapperWriter.e = true;
					delegate.a(wrapperWriter, object);
					writer.b(typeNameOf(object) + "@" + stringWriter.toString());
					return;
				}

				cxq wrappemElement = delegate.b(object);

				if (wrappemElement instanceof cxt) {
					// Strings are written bare with no tag, and the reader treats untagged text as
					// a string.
					if (object instanceof String) {
						writer.b((String) object);
					} else {
						writer.b(typeNameOf(object) + "@" + delegate.a(object));
					}
				} else if (wrappemElement instanceof cxo) {
					final cxo array = wrappemElement.h();
					final String separator = "@";

					final String typeName = separator + typeNameOf(object);
					array.a.add(typeName == null ? cxr.a : new cxt(typeName));

					arrayAdapter.a(writer, array);
				} else if (wrappemElement instanceof cxs) {
					final cxs object2 = wrappemElement.g();
					final String separator = "@";
					final String typeName = typeNameOf(object);

					object2.a(separator, typeName == null ? cxr.a
							: new cxt((Object) typeName));
					objectAdapter.a(writer, object2);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public final T a(cyu reader) throws IOException {
				final JsonToken token = reader.f();

				switch (token) {
				case NULL:
					reader.k();
					return null;
				case STRING:

					final String json = reader.i();
					String typeName = null;
					String objectJson = null;
					// Only the text before the first "@" and the text between the first and second
					// "@" are used. A string such as "a@b" whose prefix is not a registered type
					// is kept whole as a string.
					final int size = json.split("@").length;
					if (size > 1) {
						typeName = json.split("@")[0];
						objectJson = json.split("@")[1];
					}
					// values without a known type prefix are plain strings
					if (typeName == null || !TypeNameRegistry.isTypeName(typeName)) {
						typeName = "string";
						objectJson = "\"" + json + "\"";
					}

					final cyt<T> typeToken = (cyt<T>) TypeNameRegistry.instance.getTypeToken(typeName);
					final cxv<T> adapterFor = gson.a(SrmiTypeAdapterFactory.this, typeToken);
					if (typeToken.a.equals(Double.class) || typeToken.a.equals(Float.class)) {
						final cyu reader2 = new cyu(new StringReader(objectJson));
						reader2.a = true;
						return adapterFor.a(reader2);
					}
					return adapterFor.a(new cyu(new StringReader(objectJson)));
				case BEGIN_ARRAY:
					final cxo array = arrayAdapter.a(reader).h();
					final String separator = "@";
					// The type tag is expected to be the last element, the one the writer
					// appended.
					final int indexMinus1 = array.a.size() - 1;
					String className = array.a.remove(indexMinus1).b().split(separator)[1];
					final cxv<T> adapterFor2 = adapterFor(className);
					return adapterFor2.a(array);
				case BEGIN_OBJECT:
					final cxs object = objectAdapter.a(reader).g();
					final String separator2 = "@";
					String className2 = object.a.remove(separator2).b();
					final cxv<T> adapterFor3 = adapterFor(className2);
					return adapterFor3.a(object);
				default:
					break;
				}

				return null;
			}

			private cxv adapterFor(String className) {
				final cyt typeToken = TypeNameRegistry.instance.getTypeToken(className);
				return gson.a(SrmiTypeAdapterFactory.this, typeToken);
			}

			@SuppressWarnings({ "rawtypes", "unchecked" })
			private static String typeNameOf(Object object) {

				final Map<Type, String> typeToName = TypeNameRegistry.instance.typeToName;

				if (object == null) {
					return "null";
				}

				final Class<? extends Object> clazz = object.getClass();
				if (clazz == null) {
					return "null";
				}

				// This returns the first registered type the class is assignable to, so with
				// overlapping supertypes the registry's iteration order decides the name. An
				// unregistered class falls back to its class name.
				for (Map.Entry<Type, String> entry : typeToName.entrySet()) {
					if (((Class) entry.getKey()).isAssignableFrom(clazz)) {
						return entry.getValue();
					}
				}
				return clazz.getName();
			}

		};
	}
}
