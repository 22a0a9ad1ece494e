/*
 * Holds the four comparison figures read from the questions file's "compare" object; nothing
 * changes them after construction.
 */
package com.ralrera.wwf628.data.questions;

public class CompareValues {

		private float region;
		private float world;
		private float america;
		private float asia;
		
		public CompareValues(float region, float world, float america, float asia) {
			this.region = region;
			this.world = world;
			this.america = america;
			this.asia = asia;
		}
		
		public float getRegion() {
			return this.region;
		}
		public float getWorld() {
			return this.world;
		}
		public float getAmerica() {
			return this.america;
		}
		public float getAsia() {
			return this.asia;
		}
		
		/**
		 * Builds a new array on each call, ordered world, region, america, asia, which differs
		 * from the constructor's argument order.
		 */
		public float[] getValues() {
			float[] values = new float[4];
			values[0] = world;
			values[1] = region;
			values[2] = america;
			values[3] = asia;
			return values;
		}
}
