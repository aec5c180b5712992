// Stand-in for the ad SDK's object wrapper; only named as a type here.
package s4;

public interface a_2 {
}
