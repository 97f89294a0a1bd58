// Stand-in for the risk-check vendor SDK: one risk the checker found on the device, with its score.
package risk

class TasRisk(val score: Int)
