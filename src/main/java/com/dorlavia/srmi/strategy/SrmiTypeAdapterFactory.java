/*
 * Gson factory that tags each value with a registered type name, so it can be read back without
 * knowing its type in advance. Strings are written plain; other primitives and floating values
 * become a "name@json" string; arrays get an extra last element "@name"; objects get a member
 * named "@". read tells these shapes apart by the first token, strips the tag and asks
 * TypeNameRegistry which type to decode with. It wraps every type, and getDelegateAdapter supplies
 * the plain adapter underneath.
 */
package com.dorlavia.srmi.strategy;

import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.Map;

import unnamed.TypeNameRegistry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

public class SrmiTypeAdapterFactory implements TypeAdapterFactory {

	@Override
	public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

		// The delegate skips this factory, so it does the untagged encoding without recursing back
		// here.
		final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
		final TypeAdapter<JsonObject> objectAdapter = gson.getAdapter(JsonObject.class);
		final TypeAdapter<JsonArray> arrayAdapter = gson.getAdapter(JsonArray.class);

		return new TypeAdapter<T>() {

			@SuppressWarnings({ "rawtypes" })
			@Override
			public final void write(JsonWriter writer, T object) throws IOException {

				if (object == null) {
					writer.nullValue();
					return;
				}

				// floating point values are written leniently so that NaN and infinities survive
				if (object instanceof Double || object instanceof Float) {
					final StringWriter stringWriter = new StringWriter();
					final JsonWriter wrapperWriter = new JsonWriter(stringWriter);
					wrapperWriter.setLenient(true);
					delegate.write(wrapperWriter, object);
					// A Double 1.5 becomes its registered name, then @, then 1.5; NaN comes out as
					// name@NaN.
					writer.value(typeNameOf(object) + "@" + stringWriter.toString());
					return;
				}

				JsonElement element = delegate.toJsonTree(object);

				if (element instanceof JsonPrimitive) {
					// Strings stay untagged; read treats any string without a registered prefix as
					// a string.
					if (object instanceof String) {
						writer.value((String) object);
					} else {
						// An Integer 7 becomes its registered name, then @7.
						writer.value(typeNameOf(object) + "@" + delegate.toJson(object));
					}
				} else if (element instanceof JsonArray) {
					final JsonArray array = element.getAsJsonArray();
					final String separator = "@";

					final String typeName = separator + typeNameOf(object);
					// The tag goes in as the array's last element, e.g. [1,2,"@name"].
					array.add(typeName == null ? JsonNull.INSTANCE : new JsonPrimitive(typeName));

					arrayAdapter.write(writer, array);
				} else if (element instanceof JsonObject) {
					final JsonObject jsonObject = element.getAsJsonObject();
					final String separator = "@";
					final String typeName = typeNameOf(object);

					// Stored as a member named "@", e.g. {"x":1,"@":"name"}; add replaces any
					// existing member of that name.
					jsonObject.add(separator, typeName == null ? JsonNull.INSTANCE
							: new JsonPrimitive(typeName));
					objectAdapter.write(writer, jsonObject);
				}
			}

			@SuppressWarnings("unchecked")
			@Override
			public final T read(JsonReader reader) throws IOException {
				final JsonToken token = reader.peek();

				switch (token) {
				case NULL:
					reader.nextNull();
					return null;
				case STRING:

					final String json = reader.nextString();
					String typeName = null;
					String objectJson = null;
					// Splitting at @ turns "name@7" into prefix name and body 7; only the first
					// two pieces are used.
					final int size = json.split("@").length;
					if (size > 1) {
						typeName = json.split("@")[0];
						objectJson = json.split("@")[1];
					}
					// values without a known type prefix are plain strings
					if (typeName == null || !TypeNameRegistry.isTypeName(typeName)) {
						typeName = "string";
						// The whole original text, quoted as a JSON string, is decoded as a
						// string, so "a@b" with an unregistered a reads back as a@b.
						objectJson = new JsonPrimitive(json).toString();
					}

					final TypeToken<T> typeToken = (TypeToken<T>) TypeNameRegistry.instance.getTypeToken(typeName);
					final TypeAdapter<T> valueAdapter = gson.getDelegateAdapter(SrmiTypeAdapterFactory.this, typeToken);
					// Lenient reading accepts the NaN and infinity bodies that write produced
					// leniently.
					if (typeToken.getRawType().equals(Double.class) || typeToken.getRawType().equals(Float.class)) {
						final JsonReader lenientReader = new JsonReader(new StringReader(objectJson));
						lenientReader.setLenient(true);
						return valueAdapter.read(lenientReader);
					}
					return valueAdapter.read(new JsonReader(new StringReader(objectJson)));
				case BEGIN_ARRAY:
					final JsonArray array = arrayAdapter.read(reader).getAsJsonArray();
					final String separator = "@";
					// Removes the trailing "@name" element and takes the piece after @, leaving
					// the array as the delegate wrote it.
					String className = array.remove(array.size() - 1).getAsString().split(separator)[1];
					final TypeAdapter<T> collectionAdapter = adapterFor(className);
					return collectionAdapter.fromJsonTree(array);
				case BEGIN_OBJECT:
					final JsonObject object = objectAdapter.read(reader).getAsJsonObject();
					// remove returns the tag and also takes it out of the object before decoding.
					String objectClassName = object.remove("@").getAsString();
					final TypeAdapter<T> objectTypeAdapter = adapterFor(objectClassName);
					return objectTypeAdapter.fromJsonTree(object);
				default:
					break;
				}

				// Bare numbers, booleans and other tokens, which write never produces, read as
				// null.
				return null;
			}

			private TypeAdapter adapterFor(String className) {
				final TypeToken typeToken = TypeNameRegistry.instance.getTypeToken(className);
				// Looks up the type registered under this name and returns its adapter, skipping
				// this factory.
				return gson.getDelegateAdapter(SrmiTypeAdapterFactory.this, typeToken);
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

				// The first registered type that is assignable from the class wins, so the map's
				// iteration order decides between a class and its supertype.
				for (Map.Entry<Type, String> entry : typeToName.entrySet()) {
					if (((Class) entry.getKey()).isAssignableFrom(clazz)) {
						return entry.getValue();
					}
				}
				// Unregistered classes are tagged with their fully qualified class name.
				return clazz.getName();
			}

		};
	}
}
