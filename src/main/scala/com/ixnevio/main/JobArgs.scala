/*
 * Parses spark-submit arguments into a JobArgs value with scopt: --job-conf fills the
 * configuration map, and each positional argument is appended to argv in order.
 */
package com.ixnevio.main

object JobArgs {

  val parser = new scopt.OptionParser[JobArgs]("Open bank Spark Job Args") {
    head("Open bank Spark Job Args")
    note("Invoke this with spark-submit.")

    opt[Map[String, String]]("job-conf")
      .valueName("k1=v1,k2=v2...")
      .action((x, c) => c.copy(jobConf = x))
      .text("Other configuration related to the job.")

    arg[String]("arg...")
      .optional()
      .unbounded()
      .action((a, c) => c.copy(argv = c.argv :+ a))
      .text("optional unbounded list of arguments.")
  }

  /**
   * Returns None when scopt rejects the arguments; otherwise, fields that are not given keep their
   * defaultArgs values.
   */
  def parse(args: Seq[String], defaultArgs: JobArgs) = {
    parser.parse(args, defaultArgs)
  }
}

case class JobArgs(jobConf: Map[String, String] = Map(), argv: List[String] = List.empty) {}
